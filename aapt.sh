#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class path, their res/ to aapt)
# and runs aapt v1 to make R for the app and the libraries, and the resource package that
# Robolectric reads (target/resources.ap_). Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
main=$(tr ':' '\n' < "$T/aars-main.txt")
test_only=$(tr ':' '\n' < "$T/aars-test.txt" | grep -vxF -f <(echo "$main") || true)
res=(); pkgs=()
unpack() { # $1: aar, $2: where its classes go
  local dir="$T/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" && rm -rf "$2/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not read these aapt2 idioms
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$p" != androidx.cardview ] && pkgs+=("$p")
  fi
  return 0
}
for a in $main; do unpack "$a" "$T/classes"; done
for a in $test_only; do unpack "$a" "$T/test-classes"; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
