#!/bin/bash
# Android side of the Maven build: puts the AARs' classes on the class paths, links the
# resources with Debian's aapt (R classes and target/resources.ap_ for Robolectric) and
# builds the JNI stand-in of libVariableSpeed.
set -euo pipefail
T="$1"; FRAMEWORK="$2"; JH="$3"
B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r" "$T/native"

unpack() { # aar, classes dir
  local aar="$1" out="$2" tmp
  tmp="$T/aar-x/$(basename "$aar" .aar)"
  rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -qq -o "$tmp/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    rm -rf "$T/aar-res/$pkg"; cp -r "$tmp/res" "$T/aar-res/$pkg"
    find "$T/aar-res/$pkg" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  fi
}

STAMP="$T/aar-x/.stamp"
LIST="$(ls "$T/aars/main" "$T/aars/all" 2>/dev/null | sort | md5sum)"
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$LIST" ]; then
  rm -rf "$T/aar-res"; mkdir -p "$T/aar-res"
  for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes"; done
  for a in "$T"/aars/all/*.aar; do
    [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
  done
  echo "$LIST" > "$STAMP"
fi

# aapt: the app's resources first, then each main AAR's
RES_ARGS=(-S "$B/src/main/res")
PKGS="com.zaltabex.module_host:com.zaltabex.hms_audio_editor:com.zaltabex.lib_base:com.zaltabex.lib_pictureselect"
for a in "$T"/aars/main/*.aar; do
  tmp="$T/aar-x/$(basename "$a" .aar)"
  [ -d "$tmp/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  [ -d "$T/aar-res/$pkg" ] || continue
  RES_ARGS+=(-S "$T/aar-res/$pkg"); PKGS="$PKGS:$pkg"
done
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$PKGS" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zaltabex.modulex
PROPS

# the JNI stand-in of libVariableSpeed (stubs/native)
if ls "$B"/stubs/native/*.c >/dev/null 2>&1; then
  gcc -O2 -shared -fPIC -I"$JH/include" -I"$JH/include/linux" "$B"/stubs/native/*.c -o "$T/native/libVariableSpeed.so" -lm
fi
