// Android glue for the Maven build, run by gmavenplus at `initialize`:
// unpacks the AARs onto the class path, makes R with Debian's aapt, writes the library R classes,
// ViewIds and the kotlinx.android.synthetic view properties, and copies the sources that are
// not listed in build-excludes.txt to target/filtered-src.
import java.util.zip.ZipFile
import org.apache.maven.model.Dependency
import groovy.ant.AntBuilder

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def genR = new File(target, 'generated-sources/r')
def genSyn = new File(target, 'generated-sources/synthetic')
def filtered = new File(target, 'filtered-src')
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def appPackage = 'com.talsazo.kha'
def extraPackages = ['com.talsazo.hrd', 'com.talsazo.core', 'resources']
def log = { msg -> println "[android] $msg" }

def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("failed: ${cmd.join(' ')}\n$out")
    out
}

// 1. AARs: unpack classes, jars and resources once per version; put the jars on the class path.
def aars = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.groupId + ':' + it.artifactId }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != a.version) {
        dir.deleteDir(); dir.mkdirs()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            def n = e.name
            if (e.isDirectory()) return
            if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                def f = new File(dir, n); f.parentFile.mkdirs()
                f.withOutputStream { o -> o << zip.getInputStream(e) }
            }
        }
        zip.close()
        fixResources(new File(dir, 'res'))
        stamp.text = a.version
    }
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << it }
    def jetified = new File(dir, '.jetified')
    if (!jetified.exists()) { jars.each { jetify(it) }; jetified.text = '' }
    jars.eachWithIndex { jar, i ->
        def d = new Dependency(groupId: 'unpacked.' + a.groupId, artifactId: a.artifactId + (i ? "-lib$i" : ''),
                version: a.version, scope: 'system', systemPath: jar.absolutePath)
        project.dependencies.add(d)
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    aars << [dir: dir, pkg: pkg, res: new File(dir, 'res')]
}
project.setDependencyArtifacts(null)

// Support-library classes that old AARs (material-calendarview 1.4.3) call, rewritten in their
// class files to the AndroidX classes that replace them, as Android's jetifier does.
class SupportToAndroidX extends org.objectweb.asm.commons.Remapper {
    static final Map<String, String> NAMES = [
        'android/support/annotation/': 'androidx/annotation/',
        'android/support/v4/util/SparseArrayCompat': 'androidx/collection/SparseArrayCompat',
        'android/support/v4/view/PagerAdapter': 'androidx/viewpager/widget/PagerAdapter',
        'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager']
    String map(String name) {
        def e = NAMES.find { k, v -> k.endsWith('/') ? name.startsWith(k) : (name == k || name.startsWith(k + '$')) }
        e ? e.value + name.substring(e.key.length()) : name
    }
}

def jetify(File jar) {
    def out = new ByteArrayOutputStream(), changed = false
    new ZipFile(jar).withCloseable { zip ->
        new java.util.zip.ZipOutputStream(out).withCloseable { zo ->
            zip.entries().each { e ->
                byte[] b = zip.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def text = new String(b, 'ISO-8859-1')
                    if (SupportToAndroidX.NAMES.keySet().any { text.contains(it) }) {
                        def w = new org.objectweb.asm.ClassWriter(0)
                        new org.objectweb.asm.ClassReader(b).accept(new org.objectweb.asm.commons.ClassRemapper(w, new SupportToAndroidX()), 0)
                        b = w.toByteArray(); changed = true
                    }
                }
                zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo.write(b); zo.closeEntry()
            }
        }
    }
    if (changed) jar.bytes = out.toByteArray()
}

// Changes that Android 10's aapt needs in newer AARs' resources.
def fixResources(File res) {
    if (!res.exists()) return
    def macros = [:], fractions = []
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        def t = f.text
        (t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
        (t =~ /<dimen\s+name="([^"]+)">[0-9.]+%<\/dimen>/).each { m -> fractions << m[1] }
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text, o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<attr\b[^>]*name="android:[^>]*>/) { String a -> a.replaceAll(/\s+format="[^"]*"/, '') }
            t = t.replaceAll(/<dimen\s+name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="fraction">$2</item>')
            t = t.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
        } else {
            t = t.replace('"@id/', '"@+id/')
        }
        macros.each { k, v -> t = t.replace("@macro/$k", v) }
        fractions.each { t = t.replace("@dimen/$it<", "@fraction/$it<").replace("@dimen/$it\"", "@fraction/$it\"") }
        if (t != o) f.text = t
    }
}

// 2. A small package `android` with the public resources of SDK 35 that framework-res 29 lacks,
//    each under its real id, so that newer AARs link; Robolectric runs on the real SDK 35 later.
def extraDir = new File(target, 'android-extra')
def extraApk = new File(extraDir, 'android-extra.apk')
if (!extraApk.exists()) {
    def allJar = project.artifacts.find { it.artifactId == 'android-all' }.file
    def known = [] as Set
    (run(['aapt', 'dump', 'resources', frameworkRes]) =~ /spec resource 0x[0-9a-f]+ android:(\w+)\/(\S+):/).each { m ->
        known << (m[1] + '/' + m[2].replace('.', '_'))
    }
    def loader = new URLClassLoader([allJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def skip = [] as Set
    def values, pub, count
    def build = {
        values = new StringBuilder('<resources>\n'); pub = new StringBuilder('<resources>\n')
        count = 0
        ['attr', 'id', 'dimen', 'color', 'string', 'integer', 'bool', 'drawable'].each { type ->
            def cls
            try { cls = loader.loadClass('android.R$' + type) } catch (ClassNotFoundException e) { return }
            cls.declaredFields.each { fld ->
                if (!java.lang.reflect.Modifier.isStatic(fld.modifiers) || fld.type != int.class) return
                int id = fld.getInt(null)
                if (known.contains(type + '/' + fld.name) || skip.contains(fld.name) || ((id >> 16) & 0xff) == 0xb7) return
                def name = fld.name
                switch (type) {
                    case 'attr': values << "<attr name=\"$name\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n"; break
                    case 'id': values << "<item type=\"id\" name=\"$name\"/>\n"; break
                    case 'dimen': values << "<dimen name=\"$name\">0dp</dimen>\n"; break
                    case 'color': values << "<color name=\"$name\">#00000000</color>\n"; break
                    case 'string': values << "<string name=\"$name\">$name</string>\n"; break
                    case 'integer': values << "<integer name=\"$name\">0</integer>\n"; break
                    case 'bool': values << "<bool name=\"$name\">false</bool>\n"; break
                    case 'drawable': values << "<drawable name=\"$name\">#00000000</drawable>\n"; break
                }
                pub << "<public type=\"$type\" name=\"$name\" id=\"0x${Integer.toHexString(id)}\"/>\n"
                count++
            }
        }
        new File(extraDir, 'res/values').mkdirs()
        new File(extraDir, 'res/values/values.xml').text = values.append('</resources>\n').toString()
        new File(extraDir, 'res/values/public.xml').text = pub.append('</resources>\n').toString()
        new File(extraDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    }
    for (int attempt = 0; ; attempt++) {
        build()
        try {
            run(['aapt', 'package', '-f', '-x', '-M', new File(extraDir, 'AndroidManifest.xml'), '-S', new File(extraDir, 'res'),
                 '-I', frameworkRes, '-F', extraApk])
            break
        } catch (RuntimeException e) {
            // framework-res 29 holds these privately already: leave them to it
            def again = (e.message =~ /"(\w+)" has already been defined/).collect { it[1] }
            if (!again || attempt > 3) throw e
            skip.addAll(again)
        }
    }
    log "android-extra: $count resources of SDK 35"
}

// 3. R for the app and its resource packages, and the resource package Robolectric loads.
def symbols = new File(target, 'r-symbols')
def resApk = new File(target, 'resources.ap_')
genR.deleteDir(); genR.mkdirs(); symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m', '-J', genR, '--output-text-symbols', symbols,
           '-M', new File(base, 'src/main/AndroidManifest.xml'), '-I', frameworkRes, '-I', extraApk,
           '-S', new File(base, 'src/main/res')]
aars.each { if (it.res.exists() && it.res.list().length) cmd += ['-S', it.res] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets')]
cmd += ['--extra-packages', extraPackages.join(':'), '-F', resApk]
run(cmd)

// aapt 29 has no `navigation` resource type: the graphs live in res/xml, and R.navigation names them.
def graphs = new File(base, 'src/main/res/xml').listFiles()?.findAll { it.name.endsWith('.xml') && it.text =~ /<navigation[\s>]/ }
if (graphs) ([appPackage] + extraPackages).each { pkg ->
    def rf = new File(genR, pkg.replace('.', '/') + '/R.java')
    def nav = graphs.collect { "    public static final int ${it.name - '.xml'} = R.xml.${it.name - '.xml'};" }.join('\n')
    rf.text = rf.text.replaceFirst(/\}\s*$/, "  public static final class navigation {\n$nav\n  }\n}\n")
}

// 4. Each library's R from its own R.txt, with this build's ids.
def appSymbols = [:], appArrays = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^int\[\] styleable (\w+) \{(.*)\}$/
    if (m.find()) { appArrays[m.group(1)] = m.group(2).trim(); return }
    def p = line.split(' ')
    if (p.length == 4) appSymbols[p[1] + '/' + p[2]] = p[3]
}
aars.findAll { it.pkg && it.pkg != appPackage && !extraPackages.contains(it.pkg) && new File(it.dir, 'R.txt').exists() }
        .groupBy { it.pkg }.each { pkg, libs ->
    def types = new TreeMap()
    libs.each { lib ->
        new File(lib.dir, 'R.txt').eachLine { line ->
            def p = line.split(' ', 4)
            if (p.length < 3) return
            def type = p[1], name = p[2]
            if (p[0] == 'int[]') {
                if (appArrays.containsKey(name)) types.get(type, new TreeMap())[name] = "public static final int[] $name = { ${appArrays[name]} };"
            } else if (appSymbols.containsKey(type + '/' + name)) {
                types.get(type, new TreeMap())[name] = "public static final int $name = ${appSymbols[type + '/' + name]};"
            }
        }
    }
    def f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.withWriter { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        types.each { type, fields -> w << "  public static final class $type {\n"; fields.values().each { w << "    $it\n" }; w << "  }\n" }
        w << "}\n"
    }
}

// 5. ViewIds: every view id by name, with its R.id value.
def ids = appSymbols.keySet().findAll { it.startsWith('id/') }.collect { it.substring(3) }.sort()
def vf = new File(genR, 'com/talsazo/hrd/ViewIds.java'); vf.parentFile.mkdirs()
vf.withWriter { w ->
    w << "package com.talsazo.hrd;\n\n/** The view ids by name (made by the build from R). */\npublic final class ViewIds {\n  private ViewIds() {}\n"
    ids.each { w << "  public static final int $it = com.talsazo.kha.R.id.$it;\n" }
    w << "}\n"
}

// BuildConfig, as Android's build writes it: the app's flavour (the one BaseApplication names), a debug build.
[appPackage, 'com.talsazo.hrd'].each { pkg ->
    def bf = new File(genR, pkg.replace('.', '/') + '/BuildConfig.java'); bf.parentFile.mkdirs()
    bf.text = """package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$appPackage";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "khaFlavor";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "${project.version}";
}
"""
}

// The data-binding compiler's component interface: the bindings use static adapters only.
def dbc = new File(genR, 'androidx/databinding/DataBindingComponent.java'); dbc.parentFile.mkdirs()
dbc.text = "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n"

// 6. Sources: everything under src/main/java but what build-excludes.txt lists.
def excludes = new File(base, 'build-excludes.txt')
def ant = new AntBuilder()
ant.project.buildListeners.each { it.messageOutputLevel = 0 }
ant.sync(todir: filtered, overwrite: false) {
    fileset(dir: new File(base, 'src/main/java')) {
        if (excludes.exists()) excludesfile(name: excludes)
    }
}

// 7. kotlinx.android.synthetic: the view properties of each layout's ids that the sources import.
def widgets = ['View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view', 'TextureView': 'android.view',
               'WebView': 'android.webkit']
def layoutDir = new File(base, 'src/main/res/layout')
def used = [] as Set
filtered.eachFileRecurse { f ->
    if (f.name.endsWith('.kt')) (f.text =~ /import kotlinx\.android\.synthetic\.main\.(\w+)\./).each { used << it[1] }
}
def viewsOf
viewsOf = { String layout ->
    def f = new File(layoutDir, layout + '.xml')
    if (!f.exists()) return [root: null, views: [:]]
    def xml = new groovy.xml.XmlSlurper(false, true).parse(f)
    def views = new LinkedHashMap()
    def classOf = { node ->
        def tag = node.name()
        if (tag == 'view') return node.@'class'.text()
        if (tag == 'include') return viewsOf(node.@layout.text().replace('@layout/', '')).root ?: 'android.view.View'
        if (tag in ['merge', 'fragment', 'requestFocus', 'tag']) return null
        tag.contains('.') ? tag : (widgets[tag] ?: 'android.widget') + '.' + tag
    }
    xml.'**'.each { node ->
        def id = node.attributes().find { k, v -> k.endsWith('id') && k != 'layout' && v.toString().contains('id/') }?.value
        def cls = classOf(node)
        if (id && cls) {
            def name = id.toString().replaceAll(/.*id\//, '')
            if (!views.containsKey(name)) views[name] = cls
        }
    }
    [root: classOf(xml), views: views]
}
genSyn.deleteDir()
used.each { layout ->
    def info = viewsOf(layout)
    def dir = new File(genSyn, "kotlinx/android/synthetic/main/$layout"); dir.mkdirs()
    def activity = new StringBuilder("package kotlinx.android.synthetic.main.$layout\n\n")
    def view = new StringBuilder("package kotlinx.android.synthetic.main.${layout}.view\n\n")
    info.views.each { name, cls ->
        def r = "com.talsazo.kha.R.id.$name"
        activity << "val android.app.Activity.$name: $cls get() = findViewById<$cls>($r)\n"
        activity << "val android.app.Dialog.$name: $cls get() = findViewById<$cls>($r)\n"
        activity << "val androidx.fragment.app.Fragment.$name: $cls get() = requireView().findViewById<$cls>($r)\n"
        view << "val android.view.View.$name: $cls get() = findViewById<$cls>($r)\n"
    }
    new File(dir, "${layout}.kt").text = activity.toString()
    new File(dir, 'view').mkdirs()
    new File(dir, "view/${layout}.kt").text = view.toString()
}

project.addCompileSourceRoot(genR.absolutePath)
project.addCompileSourceRoot(genSyn.absolutePath)
// stubs/: the stand-ins, compiled with the app; the server stand-in (stubs/server) only with the tests.
def stubs = new File(base, 'stubs')
if (stubs.exists()) {
    def stubSrc = new File(target, 'stubs-src'), serverSrc = new File(target, 'server-src')
    ant.sync(todir: stubSrc) { fileset(dir: stubs) { exclude(name: 'server/**') } }
    ant.sync(todir: serverSrc) { fileset(dir: stubs) { include(name: 'server/*.java') } }
    project.addCompileSourceRoot(stubSrc.absolutePath)
    project.addTestCompileSourceRoot(serverSrc.absolutePath)
}

// The start's screenshots (@GraphicsMode(NATIVE), -Pstart): nativeruntime-dist-compat's fonts/ under test-classes,
// ahead of the app's own package `fonts` on the class path, where Robolectric's native runtime copies them from.
def fontsJar = project.artifacts.find { it.artifactId == 'nativeruntime-dist-compat' }?.file
if (project.properties['kha.fonts'] == 'true' && fontsJar && !new File(target, 'test-classes/fonts/fonts.xml').exists()) {
    ant.unzip(src: fontsJar, dest: new File(target, 'test-classes')) { patternset { include(name: 'fonts/**') } }
}

// 8. What Robolectric loads: the manifest and the resource package made above.
def tc = new File(target, 'test-classes/com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${resApk.absolutePath}\nandroid_custom_package=$appPackage\n"
log "${aars.size()} AARs, ${ids.size()} view ids, ${used.size()} synthetic layouts"
