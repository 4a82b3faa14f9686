for a; do
  d=target/${a##*/}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && R="$R -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
find target -name values.xml | xargs sed -i 's/<id /<item type="id" /'
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $R --extra-packages ${P#:} -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -m -J target -F target/app.apk
javac -d target/classes `find target -name R.java`
