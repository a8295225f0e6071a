#!/bin/sh
# Puts the unpacked AARs to use, as the Android build would: their classes on the class paths,
# their resources and the app's compiled by Debian's aapt into one table with R for every
# package, their assets merged, and the settings Robolectric reads to load all of it.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGE=com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator

# Classes; the libraries' R classes are the ones aapt writes below.
unpack() {
    mkdir -p "$2"
    find "$1" -name '*.aar' | while read -r aar; do
        rm -rf "${aar%.aar}"
        unzip -qo "$aar" -d "${aar%.aar}"
        unzip -qo "${aar%.aar}/classes.jar" -d "$2"
    done
}
unpack "$T/aar" "$T/classes"
[ -d "$T/test-aar" ] && unpack "$T/test-aar" "$T/test-classes"

# Resources: the androidx releases hold the same resources as the support library, so only their
# packages are named. The support library's resources come first.
RES=""
PACKAGES=""
for manifest in $(find "$T/aar" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest")"
    case "$dir" in
        "$T/aar/androidx/"*) ;;
        *) [ -d "$dir/res" ] && RES="$RES -S $dir/res" ;;
    esac
done

rm -rf "$T/assets"
mkdir -p "$T/assets" "$T/generated-sources/r"
cp -r src/main/assets/. "$T/assets"
find "$T/aar" -type d -name assets -prune | while read -r dir; do cp -r "$dir/." "$T/assets"; done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -A "$T/assets" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    -S src/main/res $RES --extra-packages "${PACKAGES#:}"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PACKAGE
EOF
