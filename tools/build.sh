#!/bin/bash
# Builds the app and runs the tests: tools/build.sh [maven goals ...] (default: test).
# Needs Java 17, Maven, python3 and Debian's aapt (.ci/run installs it).
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/android_libs.py
[ -f tools/parcelize/target/kotlin-parcelize-compiler-maven.jar ] || mvn -B -q -f tools/parcelize/pom.xml package
python3 tools/stage.py
tools/gen-res.sh
# compiled from scratch: classes of files no longer staged, or built against other R ids, must not linger
rm -rf target/classes target/test-classes
exec mvn -B "${@:-test}"
