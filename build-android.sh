#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support AARs that copy-dependencies left in
# target/aars, puts their classes on the class paths, makes R with aapt and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
target=target
fw=/usr/share/android-framework-res/framework-res.apk
jar="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/unpacked"

res_args=()
packages=()
for aar in "$target"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$target/unpacked/$(basename "$aar" .aar)"
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && "$jar" xf "$OLDPWD/$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$classes" ] && (cd "$out" && "$jar" xf "$OLDPWD/$classes")
    done
    rm -rf "$out/META-INF"
  fi
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fw" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.pellaza.clookspro
EOF
