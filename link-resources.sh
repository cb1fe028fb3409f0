#!/usr/bin/env bash
# Run by Maven (pom.xml) once it has copied the AARs to target/aar: unpacks each AAR, puts its
# classes in target/classes, and links the app's resources with the AARs' through Debian's aapt
# into the R classes (target/generated-sources/r) and the resource package that Robolectric reads
# (target/resources.ap_, named in src/test/resources/com/android/tools/test_config.properties).
set -eu
cd target
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
