#!/usr/bin/env python3
"""Flatten an AndroidX dependency graph the way Gradle would (highest version wins,
strict ranges [x] treated as plain requirements), fetching POMs with mvn.
Also applies each selected POM's <dependencyManagement> as Gradle-style constraints (keeps the
lifecycle-* family on one version) and replaces KMP root artifacts by their -android/-jvm artifact.
Usage: flatten.py g:a:v [g:a:v ...]  -> prints <dependency> lines (wildcard exclusions) for pom.xml.
Only needed when changing versions; the build itself does not run it. Needs mvn + python3."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository'); NS = '{http://maven.apache.org/POM/4.0.0}'
TMP = 'target/flatten-poms'
def pom_path(g,a,v): return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>{ex}</dependency>" for g,a,v in gavs)
    os.makedirs(TMP, exist_ok=True)
    open(f'{TMP}/pom.xml','w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn','-B','-q','-f',f'{TMP}/pom.xml','dependency:resolve'],capture_output=True,text=True)
def vkey(v):
    m = re.match(r'([0-9.]+)(.*)', v)
    nums, q = (m.group(1), m.group(2)) if m else ('0', v)
    n = [int(x) for x in nums.strip('.').split('.') if x] + [0] * 4
    r = next((i for i, k in enumerate(('alpha', 'beta', 'rc')) if k in q.lower()), 3)
    return (n[:5], r, q)
def pick(spec):
    m = re.fullmatch(r'\[([^,\]]+)\]|\[([^,]+),([^\]]*)\]|\(?([^\[\(\),]+)\)?', spec.strip())
    return (m.group(1) or m.group(2) or m.group(4)) if m else spec
cache = {}
def parse(g,a,v):
    if (g,a,v) in cache: return cache[(g,a,v)]
    if not os.path.exists(pom_path(g,a,v)): fetch([(g,a,v)])
    t = ET.parse(pom_path(g,a,v)).getroot()
    pk = t.findtext(NS+'packaging') or 'jar'
    deps = []; cons = []
    dm = t.find(NS+'dependencyManagement')
    for d in (dm.find(NS+'dependencies') if dm is not None and dm.find(NS+'dependencies') is not None else []):
        f = lambda k: (d.findtext(NS+k) or '').strip()
        if f('version') and '${' not in f('version'): cons.append((f('groupId'), f('artifactId'), pick(f('version'))))
    for d in (t.find(NS+'dependencies') or []):
        f = lambda k: (d.findtext(NS+k) or '').strip()
        if f('scope') in ('test','provided','system') or f('optional')=='true' or not f('version'): continue
        if '${' in f('version'): continue
        deps.append((f('groupId'), f('artifactId'), pick(f('version'))))
    cache[(g,a,v)] = (pk, deps, cons); return cache[(g,a,v)]
roots = [tuple(x.split(':')[:3]) for x in sys.argv[1:]]
sel = {}
while True:
    want = {}
    def need(g,a,v):
        if (g,a) not in want or vkey(v) > vkey(want[(g,a)]): want[(g,a)] = v
    for g,a,v in roots: need(g,a,v)
    missing = [(g,a,v) for (g,a),v in sel.items() if not os.path.exists(pom_path(g,a,v))]
    if missing: fetch(missing)   # one mvn call for the POMs of the current selection
    stack = list(want.items()); done=set()
    while stack:
        (g,a),v = stack.pop()
        v = max(v, sel.get((g,a),v), want.get((g,a),v), key=vkey)
        if (g,a,v) in done: continue
        done.add((g,a,v))
        for dg,da,dv in parse(g,a,v)[1]:
            need(dg,da,dv)
            stack.append(((dg,da), want[(dg,da)]))
    # Gradle-style constraints: <dependencyManagement> of a selected POM raises versions of
    # artifacts that are in the graph anyway (keeps e.g. all lifecycle-* on one version)
    for (g,a),v in list(want.items()):
        for cg,ca,cv in parse(g,a,v)[2]:
            if (cg,ca) in want and vkey(cv) > vkey(want[(cg,ca)]): want[(cg,ca)] = cv
    if want == sel: break
    sel = want
for (g,a),v in sorted(sel.items()):
    pk, deps, _ = parse(g,a,v)
    kmp_root = any(dg==g and da in (a+'-jvm', a+'-android') for dg,da,_ in deps)
    typ = 'aar' if pk == 'aar' else 'jar'
    if kmp_root: print(f'<!-- {g}:{a}:{v} is a KMP root; using its -android/-jvm artifact -->', file=sys.stderr); continue
    t = '' if typ=='jar' else '<type>aar</type>'
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
