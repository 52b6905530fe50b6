#!/usr/bin/env bash
# Unpacks the AAR dependencies listed in target/aar-files.txt (classes into target/classes, res/assets
# kept for aapt), then runs Debian's aapt once to make R for the app and every library package, and
# writes the test config that Robolectric reads. Called by Maven in phase generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/ids/values
res=(); assets=(); pkgs=()
IFS=: read -ra aars < $t/aar-files.txt || true
for aar in "${aars[@]}"; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qqo "$jar" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' \
          'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d $t/classes || [ $? = 11 ]
      fi
    done
    touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# aapt v1 rejects forward id references: declare every @+id once.
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res stubs/res $t/aar/*/res 2>/dev/null | sed 's|@+id/||' | sort -u \
    | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > $t/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -S stubs/res -S $t/ids "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.syvator.falcibilge
PROPS
