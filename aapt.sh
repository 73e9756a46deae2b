#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aars and
# target/test-aars, puts their classes where javac and surefire see them, and makes R and the
# resource APK that Robolectric loads with Debian's aapt.
set -eu
t=$PWD/target
res=() packages=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    case $aar in */test-aars/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    mkdir -p "$out"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    [ "$out" = "$t/classes" ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
