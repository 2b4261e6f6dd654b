#!/usr/bin/env python3
"""Recomputes the pom's lists of files that do not compile yet.

Compiles src/main/java, stubs/java and the generated R classes with javac against the
dependencies (run `mvn generate-sources` first), drops every file of src/main/java that has an
error, and repeats until the rest compiles; then does the same for the test sources against what
compiled. Writes the lists between the EXCLUDES and TESTEXCLUDES markers of pom.xml. Errors in
stubs/ or in R are printed and stop it.
Usage: tools/excludes.py [--check]   (--check: print the errors of the current lists, write nothing)
"""
import glob, os, re, shutil, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip().split(os.pathsep)
cp += [p for p in glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar') if 'androidx.test' not in p]
pom = open('pom.xml').read()
check = '--check' in sys.argv


def marked(name):
    begin, end = f'<!--{name}-BEGIN-->\n', f'<!--{name}-END-->'
    return begin, end, set(re.findall(r'>([^<>]*\.java)<', pom[pom.index(begin):pom.index(end)]))


def fixpoint(srcs, own, rest, classpath, current, release):
    """Compiles own (paths relative to one of srcs) + rest, dropping files of own with errors."""
    excluded = set(current) if check else set()
    out_dir = tempfile.mkdtemp(prefix='excludes-')
    while True:
        shutil.rmtree(out_dir)
        os.mkdir(out_dir)
        files = [f for f in own if rel(f, srcs) not in excluded] + rest
        with open(out_dir + '.txt', 'w') as fh:
            fh.write('\n'.join(files))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', release, '-Xmaxerrs', '100000',
                            '-d', out_dir, '-cp', os.pathsep.join(classpath), '@' + out_dir + '.txt'],
                           capture_output=True, text=True)
        out = r.stdout + r.stderr
        bad = set(re.findall(r'^(\S+\.java):\d+: error:', out, re.M))
        if check or r.returncode == 0:
            if check:
                print(out[-30000:])
            return excluded, out_dir
        foreign = [b for b in bad if b not in own]
        if foreign or not bad:
            print(out[-20000:])
            sys.exit("errors outside the files it may leave out (or unparsed): fix them first")
        excluded |= {rel(b, srcs) for b in bad}
        print(f'{len(excluded)} excluded', file=sys.stderr)


def rel(path, srcs):
    for s in srcs:
        if path.startswith(s):
            return path[len(s):]
    return path


main_src = 'src/main/java/'
own = sorted(glob.glob(main_src + '**/*.java', recursive=True))
rest = sorted(glob.glob('stubs/java/**/*.java', recursive=True) + glob.glob('target/generated-sources/r/**/*.java', recursive=True))
b1, e1, cur1 = marked('EXCLUDES')
excluded, classes = fixpoint([main_src], own, rest, cp, cur1, "8")
test_srcs = ['src/test/java/', 'stubs/host/']
tests = sorted(glob.glob('src/test/java/**/*.java', recursive=True) + glob.glob('stubs/host/**/*.java', recursive=True))
b2, e2, cur2 = marked('TESTEXCLUDES')
test_excluded, test_classes = fixpoint(test_srcs, tests, [], cp + [classes], cur2, '17')
shutil.rmtree(classes)
shutil.rmtree(test_classes)
if check:
    sys.exit(0)
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', '0730af9', main_src], capture_output=True, text=True).stdout.split())
new = sorted(f for f in excluded if main_src + f not in first)
if new:
    print('files not of the first commit that do not compile (excluded too):', *new, sep='\n  ')
if test_excluded:
    print('test files that do not compile yet (excluded):', *sorted(test_excluded), sep='\n  ')
pom = (pom[:pom.index(b1) + len(b1)] + ''.join(f'            <exclude>{f}</exclude>\n' for f in sorted(excluded))
       + pom[pom.index(e1):])
pom = (pom[:pom.index(b2) + len(b2)] + ''.join(f'            <testExclude>{f}</testExclude>\n' for f in sorted(test_excluded))
       + pom[pom.index(e2):])
open('pom.xml', 'w').write(pom)
firsts = [f for f in own if f in first]
print(f'{len([f for f in firsts if rel(f, [main_src]) not in excluded])} of {len(firsts)} first-commit files compile; '
      f'{len(excluded)} files excluded, {len(test_excluded)} test files excluded')
