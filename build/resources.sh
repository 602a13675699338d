#!/usr/bin/env bash
# Build helper run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path (the app's in target/classes, test-only ones in
# target/test-classes), and runs Debian's aapt to make R.java and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt $T/aar/x
res=()
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../../../$aar")
  fi
  out=$T/test-classes
  [ -f "$T/aar/main/$name.aar" ] && out=$T/classes
  [ -f "$dir/classes.jar" ] && (cd $out && jar xf "../../$dir/classes.jar" && rm -rf META-INF)
  case $name in appcompat-*|coordinatorlayout-*|core-1*|recyclerview-*) res+=(-S "$dir/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt -F $T/app.ap_ \
  -S src/main/res "${res[@]}" \
  --extra-packages androidx.appcompat:androidx.coordinatorlayout:androidx.core:androidx.recyclerview
