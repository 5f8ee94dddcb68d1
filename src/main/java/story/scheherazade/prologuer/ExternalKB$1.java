package story.scheherazade.prologuer;

/**
 * Declares no members and carries no behavior.
 */
class ExternalKB$1 {}
