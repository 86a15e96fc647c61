// Build step (run with `java -cp <asm.jar> SdkNullable.java <android-all.jar> <classes dir>`): copies
// the SDK's Intent, BaseBundle and Bundle from android-all into this module's classes, adding
// androidx.annotation.Nullable to the Intent.get*Extra(s) and Bundle.get* getters that android-all
// marks android.annotation.Nullable. The Kotlin compile ignores @android.annotation (see app/pom.xml)
// but reads androidx.annotation, so it sees these getters as nullable, as the SDK declares them;
// this jar comes before android-all on the class path. Robolectric still runs android-all's own.
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

public class SdkNullable {

    public static void main(String[] args) throws Exception {
        try (ZipFile sdk = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Intent", "android/os/BaseBundle", "android/os/Bundle"}) {
                ClassReader reader = new ClassReader(sdk.getInputStream(sdk.getEntry(name + ".class")));
                ClassWriter writer = new ClassWriter(reader, 0);
                boolean intent = name.endsWith("Intent");
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                        MethodVisitor mv = super.visitMethod(access, method, desc, signature, exceptions);
                        boolean getter = intent ? method.matches("get\\w*Extras?") : method.startsWith("get");
                        return !getter ? mv : new MethodVisitor(Opcodes.ASM9, mv) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                                if (type.equals("Landroid/annotation/Nullable;")) {
                                    super.visitAnnotation("Landroidx/annotation/Nullable;", false).visitEnd();
                                }
                                return super.visitAnnotation(type, visible);
                            }
                        };
                    }
                }, 0);
                Path out = Paths.get(args[1], name + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
