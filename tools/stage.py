#!/usr/bin/env python3
"""The staged build: mirrors src/main/java into target/staged-src as links, leaving out the
sources that tools/not-built.txt names (one path a line, relative to src/main/java; '#' starts a comment).
pom.xml compiles target/staged-src."""
import os, shutil
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src', 'main', 'java')
out = os.path.join(root, 'target', 'staged-src')
left = set()
for line in open(os.path.join(root, 'tools', 'not-built.txt')):
    line = line.split('#')[0].strip()
    if line:
        left.add(line)
shutil.rmtree(out, ignore_errors=True)
n = 0
for dp, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if rel in left or not f.endswith(('.java', '.kt')):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.join(dp, f), os.path.join(out, rel))
        n += 1
print(f'staged {n} sources, {len(left)} left out (tools/not-built.txt)')
