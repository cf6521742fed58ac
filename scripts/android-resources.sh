#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied into target/aars and target/test-aars,
# puts their classes on the class path (target/classes, target/test-aar-classes), rewrites the
# aapt2-only forms in their resources that Debian's aapt (v1) refuses, and runs aapt to make R
# for the app and every library package, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# stand-ins whose code reads its own R from the stand-in resources in stubs/res
STUB_PACKAGES=(com.necer)

mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"

unpack() { # aar file -> unpacked folder (made once)
    local d="$T/aar-unpacked/$(basename "$1" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$1" -d "$d"
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g'
            find "$d/res" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
        fi
    fi
    echo "$d"
}

classes_into() { # unpacked folder, class folder
    local jar
    for jar in "$1/classes.jar" "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    done
    return 0
}

RES_ARGS=()
PACKAGES=("${STUB_PACKAGES[@]}")
for aar in "$T"/aars/*.aar; do
    d=$(unpack "$aar")
    classes_into "$d" "$T/classes"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES_ARGS+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$T"/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    classes_into "$(unpack "$aar")" "$T/test-aar-classes"
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
STUB_RES=()
[ -d stubs/res ] && STUB_RES=(-S stubs/res)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | grep -v '^com.nordevio.tianqi$' | sort -u | paste -sd:)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${STUB_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/app-resources.ap_"
