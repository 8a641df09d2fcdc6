// Runs inside Maven (gmavenplus "execute", phase initialize, after dependency resolution).
// For every resolved dependency of type "aar": extract classes.jar (and libs/*.jar) into
// target/aar-classes/<groupId>/<artifactId>-<version>/ and make Maven treat the artifact as a
// jar on every class path (compile, test, surefire). Maven resolves a project's dependencies
// once per build, so later mojos (kotlin, javac, surefire) see the same Artifact objects.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import java.util.zip.ZipFile

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def outRoot = new File(project.build.directory, 'aar-classes')
def extras = []
def resList = []
int converted = 0, stubs = 0

def copyEntry = { ZipFile zf, entry, File out, File src ->
    if (!out.exists() || out.lastModified() < src.lastModified()) {
        out.parentFile.mkdirs()
        out.withOutputStream { os -> os << zf.getInputStream(entry) }
    }
    out
}

project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    def dir = new File(outRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    def zf = new ZipFile(a.file)
    try {
        def jars = []
        def cj = zf.getEntry('classes.jar')
        if (cj != null) jars << copyEntry(zf, cj, new File(dir, 'classes.jar'), a.file)
        zf.entries().toList().findAll { !it.directory && it.name ==~ /libs\/[^\/]+\.jar/ }.each { e ->
            jars << copyEntry(zf, e, new File(dir, e.name), a.file)
        }
        // resources and package name, for build/resources.groovy (aapt makes R for each package)
        def mf = zf.getEntry('AndroidManifest.xml')
        def pkg = mf == null ? null : (zf.getInputStream(mf).text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
        def resEntries = zf.entries().toList().findAll { !it.directory && it.name.startsWith('res/') }
        resEntries.each { e -> copyEntry(zf, e, new File(dir, e.name), a.file) }
        if (pkg != null) resList << "${pkg}|${resEntries ? new File(dir, 'res').path : ''}"
        if (jars.isEmpty()) { stubs++; return }   // KMP root stubs hold only a manifest
        a.file = jars[0]
        a.artifactHandler = jarHandler
        converted++
        jars.drop(1).each { File f ->
            def x = new DefaultArtifact(a.groupId, a.artifactId + '__' + f.name.replace('.jar', ''),
                    a.version, a.scope, 'jar', null, jarHandler)
            x.file = f
            extras << x
        }
    } finally {
        zf.close()
    }
}
outRoot.mkdirs()
new File(outRoot, 'aar-res.txt').text = resList.join('\n') + '\n'
if (extras) {
    def all = new LinkedHashSet(project.@resolvedArtifacts)
    all.addAll(extras)
    project.resolvedArtifacts = all
}
log.info("aar-classpath: ${converted} AARs put on the class path as classes.jar, ${extras.size()} extra libs/*.jar, ${stubs} AARs without classes skipped")
