#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars.txt), puts their classes on the classpath,
# and runs aapt v1 once over the app's and the AARs' resources: it writes R.java and
# target/resources.ap_ (read by Robolectric). Usage: android-res.sh TARGET_DIR FRAMEWORK_APK
set -euo pipefail
target=$1 framework=$2
app_package=com.taltator.crystalgps.vts
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$gen"

res_args=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  [[ -n $aar ]] || continue
  dir=$target/aar/$(basename "$aar" .aar)
  if [[ ! -e $dir/.done ]]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [[ -e $jar ]]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [[ -d $dir/res ]]; then
      # aapt v1 does not read three forms that aapt2 accepts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  if [[ -d $dir/res ]]; then res_args+=(-S "$dir/res"); fi
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):$dir/R.txt")
  fi
done

assets=()
if [[ -d src/main/assets ]]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J "$gen" -F "$target/resources.ap_"

# The AARs' code reads its own R classes: each extends the app's, whose fields it then finds.
app_r=$gen/${app_package//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
for entry in "${packages[@]}"; do
  pkg=${entry%%:*} txt=${entry#*:}
  [[ -n $pkg && $pkg != "$app_package" ]] || continue
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $(awk '{print $2}' "$txt" | sort -u); do
      echo "  public static final class $type extends $app_package.R.$type {}"
    done
    echo "}"
  } > "$out"
done
