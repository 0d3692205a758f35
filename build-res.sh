#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin's
# build-classpath has listed every AAR of the build (main and test scope) in target/aar-files.txt.
#   1. installs Debian's aapt + android-framework-res (+ unzip) when missing,
#   2. unzips each AAR to target/aar/NN-name/ and its classes.jar (and libs/*.jar) into
#      target/classes, which is on both the compile and the test class path,
#   3. runs aapt over the app's res and every AAR's res: R.java for the app and for each
#      library package (--extra-packages), and the binary resource APK target/resources.ap_,
#   4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  echo "build-res.sh: installing aapt, android-framework-res and unzip" >&2
  export DEBIAN_FRONTEND=noninteractive
  sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -qq >/dev/null
  $sudo apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

# A changed AAR list (a version bump) leaves stale library classes behind: start over.
if ! cmp -s "$t/aar-files.txt" "$t/aar/.list"; then rm -rf "$t/aar" "$t/classes"; fi
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"

res_args=()
pkgs=()
i=0
for a in $(tr ':' ' ' < "$t/aar-files.txt"); do
  i=$((i + 1))
  d="$t/aar/$(printf %02d $i)-$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
    # aapt2's shorthand <id name="x"/> (lifecycle 2.3, savedstate 1.1) is unknown to aapt 1
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' \
      -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && pkgs+=("$p")
done
cp "$t/aar-files.txt" "$t/aar/.list"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# the app's common library shares the app's resources
pkgs+=(com.hikvision.common)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# -m: R.java under package folders. The app's res comes first: with several -S the leftmost wins.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/aapt" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.hikvision.park.hongya
EOF
