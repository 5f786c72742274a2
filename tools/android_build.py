#!/usr/bin/env python3
"""Android side of the Maven build (generate-sources): unpacks the AARs, rewrites the android.support-based ones
to androidx with Jetifier, makes R with Debian's aapt (ids pinned from R$id.java), each library's own R, the
resources file and the config that Robolectric loads.
Arguments: framework-res.apk, the Jetifier class path."""
import os, re, shutil, subprocess, sys, zipfile

framework, jetifier_cp = sys.argv[1], sys.argv[2]
T = 'target'
PKG = 'com.hc.shopalliance'
SUPPORT_BASED = ('refresh-', 'hellocharts-library', 'bga-banner')


def fresh(d):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def jetify(src, dst):
    code = ('import com.android.tools.build.jetifier.core.config.ConfigParser;'
            'import com.android.tools.build.jetifier.processor.*;'
            'public class Jetify { public static void main(String[] a) {'
            ' Processor p = Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);'
            ' p.transform(java.util.Collections.singleton(new FileMapping(new java.io.File(a[0]), new java.io.File(a[1]))), false); } }')
    tool = os.path.join(T, 'Jetify.java')
    open(tool, 'w').write(code)
    subprocess.run(['java', '-cp', jetifier_cp, tool, src, dst], check=True)


# 1. AARs: classes for javac (-extdirs) and surefire, res and R.txt for aapt (once per clean build)
stamp = os.path.join(T, 'aar-jars', '.done')
if not os.path.exists(stamp):
    fresh(os.path.join(T, 'aar-jars')); fresh(os.path.join(T, 'aar-classes')); fresh(os.path.join(T, 'aar-res'))
    for aar in sorted(os.listdir(os.path.join(T, 'aar'))):
        name = aar[:-4]
        z = zipfile.ZipFile(os.path.join(T, 'aar', aar))
        out = os.path.join(T, 'aar-res', name)
        z.extractall(out)
        jars = [os.path.join(out, n) for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for i, jar in enumerate(jars):
            dst = os.path.join(T, 'aar-jars', '%s-%d.jar' % (name, i))
            if name.startswith(SUPPORT_BASED):
                jetify(jar, dst)
            else:
                shutil.copy(jar, dst)
            zipfile.ZipFile(dst).extractall(os.path.join(T, 'aar-classes'))
    open(stamp, 'w').close()
libs = []
for name in sorted(os.listdir(os.path.join(T, 'aar-res'))):
    out = os.path.join(T, 'aar-res', name)
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    libs.append((name, re.search(r'package="([^"]+)"', manifest).group(1), out))

# 2. R$id.java keeps its values: every id declared and pinned
fresh(os.path.join(T, 'gen-res', 'values'))
ids = re.findall(r'public static final int (\w+) = (0x[0-9a-f]+);', open('src/main/java/com/hc/shopalliance/R$id.java').read())
with open(os.path.join(T, 'gen-res', 'values', 'ids_pinned.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n, v in ids:
        f.write('    <item type="id" name="%s"/>\n    <public type="id" name="%s" id="%s"/>\n' % (n, n, v))
    f.write('</resources>\n')

# 3. aapt: the app's R, its R.txt and the resources file Robolectric loads
gen = os.path.join(T, 'generated-sources', 'r')
fresh(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-I', framework,
       '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', T]
for d in ['src/main/res', os.path.join(T, 'gen-res')] + [os.path.join(o, 'res') for _, _, o in libs]:
    if os.path.isdir(d):
        cmd += ['-S', d]
subprocess.run(cmd, check=True)

# 4. each library package gets its own R, with the app's values for its names
values = {}
for line in open(os.path.join(T, 'R.txt')):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, val)
done = {PKG}
for name, package, out in libs:
    rtxt = os.path.join(out, 'R.txt')
    if package in done or not os.path.isfile(rtxt):
        continue
    done.add(package)
    types = {}
    for line in open(rtxt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            kind, val = values[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append('        public static %s %s = %s;' % (kind, parts[2], val.replace('{', 'new int[] {') if kind == 'int[]' else val))
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ, fields in sorted(types.items()):
            f.write('    public static final class %s {\n%s\n    }\n' % (typ, '\n'.join(fields)))
        f.write('}\n')

# 5. Robolectric's test config
tc = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
os.makedirs(tc, exist_ok=True)
with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(T, 'resources.ap_')), PKG))
