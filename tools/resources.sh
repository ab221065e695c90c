#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to <target>/aar, puts their classes into <target>/classes (Maven puts no AAR on a class path),
# compiles the app's and the libraries' resources with aapt into R classes and a resource apk for
# Robolectric, and makes the TLS key and trust stores of the backend stand-in's https hosts (every
# host in stubs/hosts).
set -euo pipefail
target=$1 password=$2
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res) packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    # androidx.cardview keeps the R class that the sources hold; nothing here uses CardView.
    if [ -d "$dir/res" ] && [ "$package" != androidx.cardview ]; then
        packages+=("$package")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework" "${res[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prinera.futuristicstudyofficial
PROPS
tls=$target/tls
if [ ! -f "$tls/trust.p12" ]; then
    mkdir -p "$tls"
    keytool -genkeypair -storetype PKCS12 -keystore "$tls/key.p12" -storepass "$password" \
        -alias backend -keyalg RSA -validity 3650 -dname CN=www.studyportal.example \
        -ext "SAN=$(awk '$1 == "127.0.0.1" && $2 != "localhost" { printf "%sdns:%s", sep, $2; sep = "," }' stubs/hosts)"
    keytool -exportcert -keystore "$tls/key.p12" -storepass "$password" -alias backend -file "$tls/backend.cer"
    keytool -importcert -noprompt -storetype PKCS12 -keystore "$tls/trust.p12" -storepass "$password" \
        -alias backend -file "$tls/backend.cer"
fi
