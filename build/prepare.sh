#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths, makes R
# with aapt (the app's and the libraries'), points Robolectric at the result, makes the stand-in
# server's TLS key and the trust store that the tests' JVM checks it with, and a copy of
# android-all without android.os.Build for the test JVM's own class path: Robolectric loads the
# real one in its sandbox, while RxJava 1 looks Build up through the system class loader, where it
# cannot be initialised.
set -euo pipefail
framework_res=$1
android_all=$2
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

unpack() { # aar dir, class output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar-res/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "../../../$aar")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$2" && jar xf "../../$jar")
    done
  done
  rm -rf "$2/META-INF"
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

resources=()
packages=()
for dir in "$target"/aar-res/*; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -A src/main/assets \
  -I "$framework_res" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.veldatia.niceplus
PROPS

# The stand-in's certificate names every host of stubs/server/hosts.
if [ ! -f "$target/standin-truststore.jks" ] || [ stubs/server/hosts -nt "$target/standin-truststore.jks" ]; then
  rm -f "$target"/standin-*.jks
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext SAN="$(awk '!/^#/ && NF > 1 { printf "%sdns:%s", sep, $2; sep = "," }' stubs/server/hosts)" \
    -keystore "$target/standin-keystore.jks" -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$target/standin-keystore.jks" -storepass standin \
    -file "$target/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$target/standin.cer" \
    -keystore "$target/standin-truststore.jks" -storepass standin
fi

if [ ! -f "$target/android-all-jvm.jar" ]; then
  python3 - "$android_all" "$target/android-all-jvm.jar" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w') as dst:
    for item in src.infolist():
        if not item.filename.startswith('android/os/Build'):
            dst.writestr(item, src.read(item.filename), compresslevel=1)
PY
fi
