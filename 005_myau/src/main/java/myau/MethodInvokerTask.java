package myau;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class MethodInvokerTask extends ActionBase {
    private static final String[] constants;

    // Decodes the packed constant table: length-prefixed chunks, each XOR-masked with a key and a 7-step pattern
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\b';
        int position = -1;
        int key = 89;
        boolean lastSegment = false;
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 30;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastSegment) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0004';
            position = -1;
            key = 125;
            lastSegment = true;
        }
        constants = decoded;
    }
    
    public MethodInvokerTask() {
        super(new ArrayList<>(Arrays.asList(constants[3], constants[4])));
    }
    
    @Override
    public void run(long a, ArrayList b) throws IllegalAccessException {
        final long key = a ^ 0x3d6f0b6865adL;
        final boolean inactive = ModuleCommand.isInactive();
        if (!inactive) {
            if (ChatConstants.settings.values.isEmpty()) {
                return;
            }
            final Object[] args = MemberResolver.packArgs(key, String.format(constants[1], ChatConstants.displayName));
            final Method resolveMethod = MemberResolver.resolveMethod(-9094941008488763846L, a);
            try {
                resolveMethod.invoke(null, args);
            } catch (final InvocationTargetException exception) {
                throw sneakyThrow(exception.getTargetException());
            }
        }
        for (final ActionBase actionBase : ChatConstants.registry.actions) {
            if (inactive) {
                break;
            }
            if (a < 0L || actionBase instanceof ModuleCommand) {
                continue;
            }
            final Object[] args = MemberResolver.packArgs(key, String.format(constants[2], String.join(constants[0], actionBase.entries)));
            final Method resolveMethod = MemberResolver.resolveMethod(-9094941008488763846L, a);
            try {
                resolveMethod.invoke(null, args);
            } catch (final InvocationTargetException exception) {
                throw sneakyThrow(exception.getTargetException());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
