#!/bin/bash
# Writes R.java for ng.jiji.app, the own R packages and every library package into target/generated-sources/r and
# compiles them into target/res/r.jar; writes the resource package and manifest that Robolectric reads
# (target/res/resources.ap_, target/res/AndroidManifest.xml) and target/res/test-config/.../test_config.properties.
# Needs Debian's aapt and the unpacked AARs of tools/android_libs.py.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$PWD/target/res
GEN=target/generated-sources/r
rm -rf $OUT $GEN; mkdir -p $OUT/classes $GEN
python3 tools/aapt1-res.py target/android-libs/unpacked $OUT/aar-res >/dev/null
# the app's own packages that use R unimported
OWN="ng.jiji.views ng.jiji.presentations com.melvadex.libsmileid com.melvadex.libsmileid.core ng.jiji.fluentsnackbar ng.jiji.game ng.jiji.autocomplete ng.jiji.app.views.edittext"
# R of the unserved libraries that stubs/java stands in for (the code reads their ids)
OWN="$OWN com.livechatinc.inappchat"
LIBS=""; OVERLAYS=""
for d in $OUT/aar-res/*/; do
  lib=$(basename $d)
  LIBS="$LIBS $(grep -o 'package="[^"]*"' target/android-libs/unpacked/$lib/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  OVERLAYS="$OVERLAYS -S $d/res"
done
# aapt links against the framework resources of android-all 14 (tools/android_libs.py fetches it)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $OVERLAYS \
  -I target/android-libs/aar/org.robolectric.android-all-14-robolectric-10818077.jar \
  --extra-packages "$(echo $OWN $LIBS | tr ' ' ':')" -J $GEN -F $OUT/resources.ap_ 2>&1 | grep -v "nothing matches overlay" || true
[ -f $OUT/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
javac -nowarn -encoding UTF-8 -d $OUT/classes $(find $GEN -name R.java)
(cd $OUT/classes && jar cf ../r.jar .)
cp src/main/AndroidManifest.xml $OUT/AndroidManifest.xml
mkdir -p $OUT/test-config/com/android/tools
cat > $OUT/test-config/com/android/tools/test_config.properties <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_custom_package=ng.jiji.app
P
