#!/bin/bash
# Android build steps that Maven has no plugin for: unpacks the AARs and builds R and the resource table with aapt.
# main FRAMEWORK AARS TEST_AARS: unpacks each AAR (its classes into target/classes, test ones into target/test-classes),
#   and writes R for src/main into target/generated-sources/r.
# test FRAMEWORK: writes R and target/test-resources.ap_ from src/main and src/test's res and assets, and points
#   Robolectric at that table.
set -e
cd "$(dirname "$0")/.."
mode=$1 framework=$2
aapt_package() {
  local res=() pkgs=()
  for dir in target/aar/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
  mkdir -p "$1"
  aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$framework" \
    "${@:2}" -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$1"
}
unpack_classes() {
  mkdir -p "$2"
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -x 'META-INF/*' -d "$2"
  for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"; done
  return 0
}
unpack_aars() {
  local aars
  IFS=: read -ra aars <<<"$1"
  for aar in "${aars[@]}"; do
    dir=$2/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 rejects <id name="…"/> in values files
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    unpack_classes "$dir" "$3"
  done
}
if [ "$mode" = main ]; then
  rm -rf target/aar target/testaar
  unpack_aars "$3" target/aar target/classes
  unpack_aars "$4" target/testaar target/test-classes
  aapt_package target/generated-sources/r
else
  assets=()
  [ -d src/test/assets ] && assets=(-A src/test/assets)
  test_res=()
  [ -d src/test/res ] && test_res=(-S src/test/res)
  aapt_package target/generated-test-sources/r -F target/test-resources.ap_ "${assets[@]}" "${test_res[@]}"
  mkdir -p target/test-classes/com/android/tools
  echo "android_resource_apk=$PWD/target/test-resources.ap_" >target/test-classes/com/android/tools/test_config.properties
fi
