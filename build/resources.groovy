// Runs inside Maven (gmavenplus "execute", phase generate-sources, after build/aar-classpath.groovy).
// Makes R for the app and for every AAR package (their code reads its own R at run time), the
// resource package Robolectric loads, BuildConfig, and Robolectric's test_config.properties.
def base = project.basedir
def target = new File(project.build.directory)
def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def aars = new File(target, 'aar-classes/aar-res.txt').readLines().findAll { it }.collect { it.split('\\|', -1) }
def pkgs = aars.collect { it[0] }.unique() - 'net.lanlatia.odinn'
def apk = new File(target, 'resources.ap_')
def run = { List cmd ->
    def proc = cmd.collect { it.toString() }.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    proc.consumeProcessOutput(out, err)
    if (proc.waitFor() != 0) throw new RuntimeException("${cmd[0..1].join(' ')} failed:\n${err}\n${out}")
}
// aapt2 links against Debian's framework-res.apk (API 29), so the AARs' extracted copies are brought
// to what an API 29 build of them holds: folders for API 30 and later are dropped, and so is the
// newer attribute android:lStar (its styleable entries point at a local attribute of the same
// R name, ColorStateListItem_android_lStar, so the libraries' code still finds them); <macro> entries, which this aapt2 (2.19) doesn't know and no R
// holds, are put in place of their references.
def flat = new File(target, 'res-flat')
flat.mkdirs()
def dirs = aars.findAll { it[1] }.collect { new File(it[1]) }
dirs.each { d ->
    d.listFiles().findAll { (it.name =~ /-v(\d+)/).with { m -> m.find() && (m.group(1) as int) >= 30 } }.each { it.deleteDir() }
    def macros = [:]
    d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml')) (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text
        if (!t.contains('android:lStar') && !t.contains('macro')) return
        t = t.replaceAll(/\s+android:lStar="[^"]*"/, '').replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>').replaceAll(/(?s)\s*<macro [^>]*>.*?<\/macro>/, '')
        t = t.replaceAll(/@macro\/([\w.]+)/) { all, name -> macros[name] ?: all }
        f.text = t
    }
}
def link = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '26', '--target-sdk-version', '34',
            '--manifest', new File(base, 'src/main/AndroidManifest.xml'),
            '-I', '/usr/share/android-framework-res/framework-res.apk',
            '--java', gen, '-o', apk, '--extra-packages', pkgs.join(':')]
dirs.each { d ->
    def z = new File(flat, "${d.parentFile.parentFile.name}-${d.parentFile.name}.zip")
    if (!z.exists() || z.lastModified() < d.lastModified()) run(['aapt2', 'compile', '--dir', d, '-o', z])
    link += ['-R', z]
}
def appZip = new File(flat, 'app.zip')
run(['aapt2', 'compile', '--dir', new File(base, 'src/main/res'), '-o', appZip])
link += ['-R', appZip]
run(link)

def props = project.properties
def bc = new File(gen, 'net/lanlatia/odinn/BuildConfig.java')
bc.parentFile.mkdirs()
bc.text = """package net.lanlatia.odinn;

public final class BuildConfig {
  public static final boolean DEBUG = ${props['app.debug']};
  public static final String APPLICATION_ID = "net.lanlatia.odinn";
  public static final String BUILD_TYPE = "${props['app.buildType']}";
  public static final int VERSION_CODE = ${props['app.versionCode']};
  public static final String VERSION_NAME = "${props['app.versionName']}";
}
"""
def tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=net.lanlatia.odinn
"""
log.info("resources: R for the app and ${pkgs.size()} AAR packages, ${apk.name}")
