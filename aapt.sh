#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied the AndroidX closure to target/aars/.
# 1) AndroidX classes (plain jars + every AAR's classes.jar) -> target/classes, which is on every class path
# 2) aapt (Debian, aapt1): one resource apk for Robolectric + R.java for every AAR package; the app's
#    own R.java is src/main/java/com/zaldero/app/R.java, its ids pinned by res/values/public.xml
# 3) BuildConfig (DEBUG = $1), then javac the R and BuildConfig classes into target/classes
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/gen/com/zaldero/app
for f in $T/aars/*.jar; do unzip -qo "$f" -d $T/classes; done
for f in $T/aars/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $T/classes
done
# aapt1 knows no <id name=".."/> shorthand; API 29 framework-res has no android:lStar (androidx.core's
# ColorStateListItem styleable): a local attr of the same R field name keeps R.styleable complete.
sed -i -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
       -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' $T/aars/*/res/values*/*.xml
pkgs=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $T/aars/*/AndroidManifest.xml | sort -u | paste -sd: -)
res=$(for d in $T/aars/*/res; do printf ' -S %s' "$d"; done)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J $T/gen -F $T/app.ap_
rm -f $T/gen/com/zaldero/app/R.java
cat > $T/gen/com/zaldero/app/BuildConfig.java <<JAVA
package com.zaldero.app;

public final class BuildConfig {
    public static final boolean DEBUG = ${1:-true};
}
JAVA
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')
