#!/bin/bash
# Unpacks the served AARs: classes (and libs/*.jar) into this module's classes, res/ and
# AndroidManifest.xml into target/aar/<name> for aapt; rewrites support-library references of the
# SmartRefreshLayout AARs to androidx; makes aapt 1 able to read library res; rewrites the
# kotlin-android-extensions compiler plugin for the non-embedded compiler.
set -e
T=$1; CP=$2; HERE=$(cd "$(dirname "$0")" && pwd)
JARJAR="java -cp $CP org.pantsbuild.jarjar.Main process"
rm -rf "$T/aar"; mkdir -p "$T/aar" "$T/classes"
: > "$T/aar-packages.txt"
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  if [[ $n == refresh-* && -f $d/classes.jar ]]; then
    $JARJAR "$HERE/jetify.rules" "$d/classes.jar" "$d/classes-x.jar" && mv "$d/classes-x.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' || [ $? = 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    echo "$pkg $d/res" >> "$T/aar-packages.txt"
  fi
done
mkdir -p "$T/kae"
echo "rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1" > "$T/kae/rules"
$JARJAR "$T/kae/rules" "$T"/kae-src/*.jar "$T/kae/kotlin-android-extensions.jar"
