#!/usr/bin/env bash
# Links the app's Android resources with those of its AAR libraries, using Debian's aapt, and writes
# the R class of every package the code reads R from. Run by Maven (generate-sources) after the AARs
# are unpacked into target/aar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aapt-gen"
mkdir -p "$T/aar"
mkdir -p "$GEN" "$T/aapt-gen" "$T/classes" "$T/test-classes/com/android/tools"

# Each AAR (copied by Maven into target/aar-files) is unpacked into target/aar/<name>.
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
done
# aapt rejects the <id name="..."/> tag that some libraries use in their values.
for f in "$T"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] && sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' "$f"
done
# Maven puts no AAR on a class path: their classes go to the output folder.
for j in "$T"/aar/*/classes.jar; do unzip -qo "$j" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true; done

res=(-S src/main/res)
for d in "$T"/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FW" -F "$T/resources.ap_" -J "$T/aapt-gen"

# One R for the app, the same for each library package and each package of the code that reads R.
pkgs="com.nexhthome $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T"/aar/*/AndroidManifest.xml | sort -u) $(cat build/r-packages.txt)"
# Written under gen/, so that pom.xml's excludes of the first commit's R files (same package paths)
# don't match them; javac takes them from there all the same.
for p in $pkgs; do
  mkdir -p "$GEN/gen/${p//.//}"
  sed "s/^package com\.nexhthome;/package $p;/" "$T/aapt-gen/R.java" > "$GEN/gen/${p//.//}/R.java"
done

# Robolectric finds the manifest, the resource apk and the package through this file.
top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.nexhthome
P
