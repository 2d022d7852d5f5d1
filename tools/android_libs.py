#!/usr/bin/env python3
"""Fetches the Android libraries (AARs) that deps/android-libs.txt marks with ':aar', in one Maven call,
unpacks each under target/android-libs/unpacked/<group>__<artifact>/ (classes.jar, libs/, res/, AndroidManifest.xml)
and puts its classes.jar (and libs/*.jar) into the local Maven repository as the plain jar
unpacked.<group>:<artifact>:<version>, which pom.xml names; also fetches the android-all jar that aapt links against. Plain jars of the list are left to Maven.
Does nothing when the list has not changed since the last run."""
import hashlib, os, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lst = os.path.join(root, 'deps', 'android-libs.txt')
out = os.path.join(root, 'target', 'android-libs')
repo = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
text = open(lst).read()
FRAMEWORK = '14-robolectric-10818077'
stamp = os.path.join(out, 'done.' + hashlib.sha1((text + open(__file__).read()).encode()).hexdigest()[:12])
if os.path.exists(stamp) and os.path.isdir(os.path.join(out, 'unpacked')):
    sys.exit(0)

aars = []
for line in text.split('\n'):
    line = line.split('#')[0].strip()
    if line.endswith(':aar'):
        aars.append(tuple(line[:-4].split(':')))

shutil.rmtree(out, ignore_errors=True)
os.makedirs(os.path.join(out, 'aar'))
excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
               f'<type>aar</type>{excl}</dependency>\n' for g, a, v in aars)
# aapt links against the framework resources of this jar (API 34): Debian's framework-res.apk is API 29,
# without the attributes (android:lStar ...) that these library versions use
deps += f'<dependency><groupId>org.robolectric</groupId><artifactId>android-all</artifactId><version>{FRAMEWORK}</version>{excl}</dependency>\n'
open(os.path.join(out, 'pom.xml'), 'w').write(
    '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    '<groupId>t</groupId><artifactId>aars</artifactId><version>1</version><packaging>pom</packaging>'
    f'<dependencies>\n{deps}</dependencies></project>\n')
subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(out, 'pom.xml'),
                'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies',
                '-Dmdep.prependGroupId=true', '-DoutputDirectory=' + os.path.join(out, 'aar')],
               check=True, stdin=subprocess.DEVNULL)


def install(g, a, v, jar):
    d = os.path.join(repo, 'unpacked', *g.split('.'), a, v)
    dest = os.path.join(d, f'{a}-{v}.jar')
    if os.path.exists(dest) and os.path.getsize(dest) == os.path.getsize(jar):
        return
    os.makedirs(d, exist_ok=True)
    shutil.copyfile(jar, dest)
    open(os.path.join(d, f'{a}-{v}.pom'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>unpacked.{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></project>\n')


for g, a, v in aars:
    d = os.path.join(out, 'unpacked', f'{g}__{a}')
    os.makedirs(d)
    with zipfile.ZipFile(os.path.join(out, 'aar', f'{g}.{a}-{v}.aar')) as z:
        z.extractall(d)
    jar = os.path.join(d, 'classes.jar')
    if not os.path.exists(jar):
        zipfile.ZipFile(jar, 'w').close()
    install(g, a, v, jar)
    libs = os.path.join(d, 'libs')
    for lj in sorted(os.listdir(libs)) if os.path.isdir(libs) else []:
        if lj.endswith('.jar'):
            install(g, f'{a}-{lj[:-4]}', v, os.path.join(libs, lj))
open(stamp, 'w').close()
print(f'{len(aars)} AARs unpacked into {out}')
