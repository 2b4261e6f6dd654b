#!/usr/bin/env python3
"""Declares every Activity, Service and BroadcastReceiver of src/main/java in the manifest.

Writes them between the COMPONENTS markers of src/main/AndroidManifest.xml; a class already
declared outside the markers (with its intent filters) is left there.
"""
import glob, os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
bases = {'activity': {'Activity', 'AppCompatActivity', 'FragmentActivity'},
         'service': {'Service', 'IntentService'}, 'receiver': {'BroadcastReceiver'}}
parent, pkg_of = {}, {}
for path in glob.glob('src/main/java/**/*.java', recursive=True):
    src = open(path, encoding='utf-8').read()
    pkg = re.search(r'^package\s+([\w.]+);', src, re.M).group(1)
    for m in re.finditer(r'^public\s+(?:abstract\s+)?class\s+(\w+)(?:<[^>]*>)?\s+extends\s+([\w.]+)', src, re.M):
        name = pkg + '.' + m.group(1)
        if 'abstract' in m.group(0):
            name = '!' + name
        parent[name.lstrip('!')] = (m.group(2).split('.')[-1], name.startswith('!'))
kind = {}
for cls in parent:
    seen, c = set(), cls
    while c not in seen:
        seen.add(c)
        base = parent[c][0]
        hit = [k for k, b in bases.items() if base in b]
        if hit:
            kind[cls] = hit[0]
            break
        nxt = [p for p in parent if p.endswith('.' + base)]
        if not nxt:
            break
        c = nxt[0]
man = open('src/main/AndroidManifest.xml', encoding='utf-8').read()
begin, end = '<!--COMPONENTS-BEGIN-->\n', '        <!--COMPONENTS-END-->'
outside = man[:man.index(begin)] + man[man.index(end):]
lines = []
for cls in sorted(kind):
    if parent[cls][1] or ('"' + cls + '"') in outside:
        continue
    lines.append(f'        <{kind[cls]} android:name="{cls}" />\n')
open('src/main/AndroidManifest.xml', 'w', encoding='utf-8').write(
    man[:man.index(begin) + len(begin)] + ''.join(lines) + man[man.index(end):])
print(len(lines), 'components declared')
