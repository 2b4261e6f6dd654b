#!/usr/bin/env python3
"""Recomputes the pom's list of first-commit files that do not compile yet.

Compiles src/main/java, stubs/java and the generated R classes with javac against the
dependencies (run `mvn generate-sources` first), drops every first-commit file that has an
error, and repeats until the rest compiles; then writes the list between the EXCLUDES markers
of pom.xml. Errors in stubs/ or in R are printed and stop it.
Usage: tools/excludes.py [--check]   (--check: print the errors of the current list, write nothing)
"""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = 'src/main/java/'
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip().split(os.pathsep)
cp += [p for p in glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar') if 'androidx.test' not in p]
pom = open('pom.xml').read()
begin, end = '<!--EXCLUDES-BEGIN-->\n', '<!--EXCLUDES-END-->'
current = set(re.findall(r'<exclude>(.*?)</exclude>', pom[pom.index(begin):pom.index(end)]))
check = '--check' in sys.argv
own = sorted(os.path.relpath(p, src) for p in glob.glob(src + '**/*.java', recursive=True))
rest = sorted(glob.glob('stubs/java/**/*.java', recursive=True) + glob.glob('target/generated-sources/r/**/*.java', recursive=True))
excluded = set(current) if check else set()
while True:
    files = [src + f for f in own if f not in excluded] + rest
    tmp = tempfile.mkdtemp(prefix='excludes-')
    with open(tmp + '/files.txt', 'w') as fh:
        fh.write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '8', '-Xmaxerrs', '100000',
                        '-d', tmp, '-cp', os.pathsep.join(cp), '@' + tmp + '/files.txt'],
                       capture_output=True, text=True)
    out = r.stdout + r.stderr
    subprocess.run(['rm', '-rf', tmp])
    bad = set(m for m in re.findall(r'^(\S+\.java):\d+: error:', out, re.M))
    if check or r.returncode == 0:
        break
    foreign = [b for b in bad if not b.startswith(src)]
    if foreign or not bad:
        print(out[-20000:])
        sys.exit('errors outside the first commit\'s files (or unparsed): fix them first')
    excluded |= {os.path.relpath(b, src) for b in bad}
    print(f'{len(excluded)} excluded', file=sys.stderr)
if check:
    print(out[-30000:])
    sys.exit(r.returncode)
lines = ''.join(f'            <exclude>{f}</exclude>\n' for f in sorted(excluded))
open('pom.xml', 'w').write(pom[:pom.index(begin) + len(begin)] + lines + pom[pom.index(end):])
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', '0730af9', src], capture_output=True, text=True).stdout.split())
new = sorted(f for f in excluded if src + f not in first)
if new:
    print('files not of the first commit that do not compile (excluded too):', *new, sep='\n  ')
print(f'{len(own) - len(excluded)} of {len(own)} first-commit files compile; {len(excluded)} excluded')
