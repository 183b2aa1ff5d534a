#!/usr/bin/env bash
# Turns the AARs Maven copied to target/aar into what javac and Robolectric read: jetifies the support-library ones,
# unpacks every classes.jar (and bundled libs) into target/classes, stages each res dir with the three fixes Debian's
# aapt needs, links the app's and the libraries' resources into target/app.ap_ with R for every package that has one,
# and writes the test_config.properties Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
fw=/usr/share/android-framework-res/framework-res.apk
jetify="com.alibaba.android.tangram com.alibaba.android.vlayout com.alibaba.android.virtualview com.alibaba.android.ultraviewpager cn.bingoogolapple.bga-banner com.orhanobut.logger"

if [ ! -f $t/aar-x/.done ]; then
    rm -rf $t/aar-x $t/jetified && mkdir -p $t/aar-x $t/jetified $t/classes $t/test-classes
    pairs=()
    for p in $jetify; do
        for f in $t/aar/$p-[0-9]*.aar; do pairs+=("$f" "$t/jetified/$(basename "$f")"); done
    done
    java -cp "$t/jetifier/*" build/Jetify.java "${pairs[@]}"
    for f in $t/aar/*.aar; do
        name=$(basename "$f" .aar)
        [ -f "$t/jetified/$name.aar" ] && f="$t/jetified/$name.aar"
        unzip -qo "$f" -d "$t/aar-x/$name"
        dest=$t/classes
        case $name in androidx.test*) dest=$t/test-classes ;; esac
        for jar in "$t/aar-x/$name/classes.jar" "$t/aar-x/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$dest"
        done
    done
    touch $t/aar-x/.done
fi

# Stage library res dirs with the fixes: A (aapt2 <id/> shorthand), B (formats on android: attrs), C (forward @id refs).
rm -rf $t/res && mkdir -p $t/res
res_args=(-S src/main/res)
for d in $t/aar-x/*/res; do
    [ -n "$(ls -A "$d")" ] || continue
    name=$(basename "$(dirname "$d")")
    cp -r "$d" "$t/res/$name"
    find "$t/res/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$t/res/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$t/res/$name")
done

packages=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2:cn.bingoogolapple.bgabanner:com.alibaba.android.vlayout:com.blankj.utilcode:com.bumptech.glide:com.google.android.material:com.luck.picture.lib:com.ogaclejapan.smarttablayout:com.qmuiteam.qmui:com.tencent.bugly.beta:com.tmall.ultraviewpager:com.tmall.wireless.tangram.core:me.gujun.android.taggroup:razerdp.library
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r $t/assets
aapt package -f -m --auto-add-overlay -I $fw "${res_args[@]}" -M src/main/AndroidManifest.xml \
    -J $t/generated-sources/r -F $t/app.ap_ --extra-packages $packages
# The committed com.telrelio.chivebox.Manifest stands for the one aapt would generate.
rm -f $t/generated-sources/r/com/telrelio/chivebox/Manifest.java

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/$t/assets
android_custom_package=com.telrelio.chivebox
PROPS
