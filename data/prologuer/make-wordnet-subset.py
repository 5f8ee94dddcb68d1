#!/usr/bin/env python3
# Writes data/prologuer/wordnet/, a small subset of WordNet 3.0 in WordNet's own file format, from
# Debian's wordnet-base (/usr/share/wordnet): the synsets below, the hypernyms leading from each
# noun to the first root that ImportNouns looks for, the first hypernym chain of each verb, and
# the earlier senses of the roots looked up by a sense number above 1. Pointers to synsets left
# out are dropped, and byte offsets are renumbered.
import os, sys
SRC, OUT = '/usr/share/wordnet', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'wordnet')
FILES = {'n': 'noun', 'v': 'verb', 'a': 'adj', 'r': 'adv'}
NOUNS = ('03221720 03613294 04373894 02801938 07850329 14845743 '  # door key sword basket cheese water
         '10231515 10499355 10787470 01855672 02118333 '           # king queen woman goose fox
         '03544360 04105893 09359803 09238926 09411430 09328904 08569998 '  # house room mountain cave river lake field
         '08252602 08253640 00455599 04857083 04683814 05029706')  # party feast game courage beauty strength
ROOTS = [('artifact', 1), ('substance', 1), ('substance', 7), ('organism', 1), ('geographical_area', 1),
         ('body_of_water', 1), ('structure', 1), ('geological_formation', 1), ('activity', 1),
         ('social_gathering', 1), ('attribute', 2)]
VERBS = 'eat give walk run tell say'
ADJS = '01361863 01148283 01382086 01391351 01643620 01646941 00979366 00980527 01452593 00113818 00262792'
ADVS = '00404501 00085811 00161630 00069901 00227323 00172980'  # sadly quickly slowly loudly angrily bravely

def read(path):
    head, lines = [], []
    for line in open(path, encoding='latin-1'):
        (head if line.startswith(' ') else lines).append(line)
    return head, lines

data, head, index = {}, {}, {}
for p, name in FILES.items():
    head[p], lines = read(f'{SRC}/data.{name}')
    data[p] = {l[:8]: l for l in lines}
    index[p] = read(f'{SRC}/index.{name}')

def pointers(p, off):
    f = data[p][off].split(' | ')[0].split()
    i = 4 + 2 * int(f[3], 16)
    return [f[i + 1 + 4 * k: i + 5 + 4 * k] for k in range(int(f[i]))]

def hypernyms(p, off):
    return [o for s, o, q, _ in pointers(p, off) if s in ('@', '@i')]

def senses(p, lemma):
    for l in index[p][1]:
        f = l.split()
        if f[0] == lemma:
            return f[-int(f[2]):]
    sys.exit('no ' + lemma)

roots = {senses('n', w)[s - 1] for w, s in ROOTS}
keep = {p: set() for p in FILES}
def to_root(off, path):
    # the first path, in pointer order, from off up to a root
    if off in roots:
        return path + [off]
    for h in hypernyms('n', off):
        found = to_root(h, path + [off])
        if found:
            return found
for off in NOUNS.split():
    keep['n'].update(to_root(off, []) or sys.exit('no root above ' + off))
for w, s in ROOTS:
    if senses('n', w)[s - 1] in keep['n']:
        keep['n'].update(senses('n', w)[:s])
for w in VERBS.split():
    off = senses('v', w)[0]
    while off:
        keep['v'].add(off)
        off = (hypernyms('v', off) or [None])[0]
keep['a'].update(ADJS.split())
keep['r'].update(ADVS.split())

def rewrite(p, off, new):
    body, gloss = data[p][off].split(' | ', 1)
    f = body.split()
    i = 4 + 2 * int(f[3], 16)
    ptrs = [q for q in pointers(p, off) if q[1] in keep['a' if q[2] == 's' else q[2]]]
    rest = f[i + 1 + 4 * int(f[i]):]
    ptrs = [[s, new['a' if q == 's' else q].get(o, o), q, st] for s, o, q, st in ptrs]
    return ' '.join([new[p].get(off, off)] + f[1:i] + ['%03d' % len(ptrs)] + sum(ptrs, []) + rest) + ' | ' + gloss

os.makedirs(OUT, exist_ok=True)
new = {p: {} for p in FILES}
for p in FILES:
    pos = sum(len(l.encode('latin-1')) for l in head[p])
    for off in sorted(keep[p]):
        new[p][off] = '%08d' % pos
        pos += len(rewrite(p, off, new).encode('latin-1'))
for p, name in FILES.items():
    with open(f'{OUT}/data.{name}', 'w', encoding='latin-1') as out:
        out.writelines(head[p] + [rewrite(p, off, new) for off in sorted(keep[p])])
    with open(f'{OUT}/index.{name}', 'w', encoding='latin-1') as out:
        out.writelines(index[p][0])
        for l in index[p][1]:
            f = l.split()
            n, tagged = int(f[2]), int(f[-int(f[2]) - 1])
            offs = [o for o in f[-n:] if o in keep[p]]
            if not offs:
                continue
            ptrs = sorted({s for o in offs for s, t, q, st in pointers(p, o) if t in keep['a' if q == 's' else q]})
            out.write(' '.join([f[0], p, str(len(offs)), str(len(ptrs))] + ptrs +
                               [str(len(offs)), str(len([o for o in offs if o in f[-n:][:tagged]]))] + [new[p][o] for o in offs]) + '  \n')
