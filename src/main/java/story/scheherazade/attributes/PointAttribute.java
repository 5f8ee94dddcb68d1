/*
 * Stores an SCHPoint as a database attribute, taken either as an SCHPoint object or parsed from an
 * "x-y" String of two non-negative integers. value reports the point or a null AttributeValue,
 * equality checks against another SCHPoint, and greaterThan always throws since points have no
 * ordering here.
 */
package story.scheherazade.attributes;

import story.dbcore.attributes.Attribute;
import story.dbcore.attributes.AttributeValue;
import story.dbcore.exceptions.Scheherexception;
import story.scheherazade.misc.SCHPoint;

public class PointAttribute extends Attribute {
    /**
     * Null when unset or after set gets a null value.
     */
    private SCHPoint point;
    
    public PointAttribute() {
        point = null;
    }
    
    public PointAttribute(AttributeValue value) throws Scheherexception {
        set(value);
    }

    protected void set(AttributeValue attvalue) throws Scheherexception {
        if (attvalue.nullValue()) {
            point = null;
            return;
        }
        Object value = attvalue.value();
        if(value instanceof SCHPoint) {
            this.point = (SCHPoint) value;
        } else if(value instanceof String) {
            // Expected format is "x-y"
            try {
                // Splits on '-', so "3-4" gives ["3", "4"] and builds point (3, 4).
                String[] parts = ((String) value).split("\\-");
                // A leading or doubled '-' leaves extra parts: "-3-4" splits into ["", "3", "4"],
                // three parts, and is rejected.
                if(parts.length != 2) throw new Scheherexception("Illegally formatted");
                int x = Integer.parseInt(parts[0]);
                int y = Integer.parseInt(parts[1]);
                // Zero passes this check, so "0-0" is accepted.
                if(x < 0 || y < 0)
                    throw new Scheherexception("x and y must be greater than 0");
                this.point = new SCHPoint(x, y);
            } catch(Exception e) {
                // Also catches NumberFormatException from non-numeric parts such as "a-b" and the
                // checks above, rethrowing one error that names the input.
                throw new Scheherexception("Couldn't parse Point from attribute: " + value + "\n" + e.getMessage());
            }
        } else {
            throw new Scheherexception("Don't know how to initialize PointAttribute from a " +
                    value.getClass().getName() + ".");
        }
    }

    protected AttributeValue value() throws Scheherexception {
        if (point == null) return new AttributeValue(null);
        return new AttributeValue(point);
    }

    public boolean greaterThan(AttributeValue otherValue) throws Scheherexception {
        // FIXME we could actually test point distances here...
        throw new Scheherexception("Can't compare SCHPoints");
    }

    public boolean equals(AttributeValue otherValue) throws Scheherexception {
        Scheherexception s = new Scheherexception("Can't compare a null SCHPoint.");
        if (point == null) throw s;
        if (otherValue.nullValue()) throw s;
        if(otherValue.value() instanceof SCHPoint) {
            SCHPoint other = (SCHPoint) otherValue.value();
            // The other value must already be an SCHPoint; a String such as "3-4" is not parsed
            // here the way set parses it.
            return point.equals(other);
        } else {
            throw new Scheherexception("Can't compare SCHPointAttribute to attribute value of class " + 
                    otherValue.value().getClass().getName()  + ".");
        }
    }

    /**
     * Limit reported to the Attribute base class.
     */
    public int maxLength() {
        return 16;
    }
}
