#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks every AAR of the dependency graph (target/aars.txt):
# its classes.jar and libs/*.jar go into target/classes, the compilers' and surefire's class path.
# Then Debian's aapt2, linked against Debian's framework-res.apk, compiles the AARs' resources and
# src/main/res into target/resources.ap_ (read by Robolectric) and writes R for the app package
# and every AAR package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"

# framework attributes that Debian's framework-res.apk (API 29) knows
if [ ! -s "$T/framework-attrs.txt" ]; then
  aapt dump resources "$FRAMEWORK" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's/android:attr\///' \
    | sort -u > "$T/framework-attrs.txt"
fi

flatas=()
packages=()
tr ':' '\n' < "$T/aars.txt" | grep -v '^$' | sort > "$T/aars.sorted"
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" || true
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended \
        -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      perl tools/aar-res-clean.pl "$T/framework-attrs.txt" "$dir/res"
      if [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir/res.flata"
      fi
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/res.flata" ] && flatas+=(-R "$dir/res.flata")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done < "$T/aars.sorted"
rm -rf "$T/classes/META-INF/versions" "$T/classes/module-info.class"

# the app's own resources, last so that they win
rm -f "$T/app-res.flata"
if [ -d src/main/res ] && [ -n "$(ls -A src/main/res)" ]; then
  aapt2 compile --dir src/main/res -o "$T/app-res.flata"
  flatas+=(-R "$T/app-res.flata")
fi

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.melretia.sensa.rma' | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link --auto-add-overlay --non-final-ids -I "$FRAMEWORK" \
  --manifest src/main/AndroidManifest.xml --custom-package com.melretia.sensa.rma \
  "${flatas[@]}" --java "$T/generated-sources/r" --extra-packages "$extra" \
  --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"
