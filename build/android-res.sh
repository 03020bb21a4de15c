#!/usr/bin/env bash
# The Android steps that Maven has no plug-in for, run in generate-sources (see pom.xml):
#  1. unpack each AAR dependency and put its classes (classes.jar, libs/*.jar) into the class folders;
#  2. compile the app's resources, with the AARs' resources, by Debian's aapt into the R classes and
#     target/resources.ap_ (the framework is Debian's API 29 framework-res.apk);
#  3. write the config Robolectric reads when there is no Gradle.
# Arguments: the main AARs and the test AARs, each a comma-separated list of paths.
set -euo pipefail
main_aars=$1 test_aars=$2 framework=$3
target=target work=target/aar

# aapt 1 rejects three aapt2-only forms: rewrite them in each copied res folder.
aapt1_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  # resources for API 30 and newer need a framework that Debian's aapt does not have
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
}

unpack() { # unpack AAR $1 and copy its classes into folder $2; print its res folder if it has one
  local aar=$1 dir=$work/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && aapt1_res "$dir/res"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir"; fi
}

mkdir -p $target/classes $target/test-classes $work
res_args=() packages=()
IFS=, read -ra aars <<< "$main_aars"
for aar in "${aars[@]}"; do
  dir=$(unpack "$aar" $target/classes)
  if [ -n "$dir" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
IFS=, read -ra aars <<< "$test_aars"
for aar in "${aars[@]}"; do
  case ",$main_aars," in *",$aar,"*) ;; *) unpack "$aar" $target/test-classes >/dev/null ;; esac
done

rm -rf $target/app-res && cp -r src/main/res $target/app-res && aapt1_res $target/app-res
mkdir -p $target/generated-sources/aapt/r
extra=$(IFS=:; echo "${packages[*]}")
# The app's res comes first (it wins conflicts) and last (aapt 1 compiles the last -S first, so the
# app's attrs get the first ids in their declared order).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S $target/app-res "${res_args[@]}" -S $target/app-res \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -F $target/resources.ap_ -J $target/generated-sources/aapt/r --extra-packages "$extra"

mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.sh.satel
PROPS
