#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the AARs (classes into target/classes, res into
# target/aar), compiles all resources with Debian's aapt into one table, writes the R classes
# (the app's packages from aapt, each AAR's from its own R.txt with aapt's ids), compiles them,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.fenrania.and.yphone
EXTRA=cn.renlenor.fcore:com.fenrania.and.libapp:com.fenrania.module.login:com.veldara.cloudphone.mhome
stamp=$T/res.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars.txt -newer $stamp 2>/dev/null)" ]; then
  exit 0
fi
rm -rf $T/aar $T/generated-sources/r $T/r-symbols
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/r-symbols $T/test-classes/com/android/tools
resargs=()
for a in $(tr ':' '\n' < $T/aars.txt | grep '\.aar$'); do
  name=$(basename "$a" .aar)
  d=$T/aar/$name
  mkdir -p $d
  unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    # aapt 1 cannot read what newer AAPT2 accepts: mend the copies.
    find $d/res -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9])' -exec rm -rf {} +
    find $d/res -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
      -e 's#"@id/#"@+id/#g' \
      -e 's#android:lStar#lStarLocal#g'
    if [ -f $d/res/values/values.xml ]; then
      python3 scripts/fixvalues.py $d/res
    fi
    resargs+=(-S $d/res)
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package $PKG --extra-packages $EXTRA -J $T/generated-sources/r -F $T/resources.ap_ \
  --output-text-symbols $T/r-symbols
python3 scripts/rclasses.py $T/r-symbols/R.txt $T/generated-sources/r $T/aar/*/
sed -i "s/_lStarLocal/_android_lStar/" $(find $T/generated-sources/r -name R.java)
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PKG
P
touch $stamp
