#!/usr/bin/env bash
# Links the app's resources with the AARs' ones (Debian's aapt, API 29 framework-res.apk):
# unpacks each AAR of target/aars, puts its classes where javac and surefire see them,
# mends what aapt v1 refuses in their res, then writes every R class and the resource APK
# that Robolectric loads (named in test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
aars=$target/aars
out=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" "$gen" "$target/classes/com/android/tools"

stamp=$out/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -newer "$stamp" -name '*.aar' 2>/dev/null)" ]; then
  rm -rf "$out"; mkdir -p "$out"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$stamp"
fi

resargs=()
packages=(com.tencent.qcloud.tuicore com.tencent.qcloud.tuikit.tuicontact com.dortefen.mobile.plugin.weblib)
for dir in "$out"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resargs[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.tencent.qcloud.tim.demo
PROPS
