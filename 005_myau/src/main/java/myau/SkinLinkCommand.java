package myau;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;

public class SkinLinkCommand extends ActionBase {
   private static final Minecraft client;
   private static final String[] strings;

   public SkinLinkCommand() {
      super(new ArrayList(Collections.singletonList(strings[7])));
   }

   @Override
   public void run(long key, ArrayList args) {
      try {
         long usageKey = key ^ 0x3d6f0b6865adL;
         long printKey = key ^ 0x3e2a420938f1L;
         long decodeKey = key ^ 0x402a08cc030fL;
         boolean active = ModuleCommand.isActive();
         if (!active) {
            return;
         }

         if (args.size() < 2) {
            invoke(MemberResolver.packArgs(usageKey, String.format(strings[5], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT))), MemberResolver.resolveMethod(-9094941008488763846L, key));
            return;
         }

         NetHandlerPlayClient netHandler = client.func_147114_u();
         String playerName = (String) invoke(MemberResolver.packArgs(decodeKey, (String) args.get(1)), MemberResolver.resolveMethod(-9084940992600771855L, key));
         NetworkPlayerInfo info = netHandler.func_175104_a(playerName);
         boolean flag;
         if (info == null) {
            String format = (String) invoke(MemberResolver.packArgs(decodeKey, strings[0]), MemberResolver.resolveMethod(-9084940992600771855L, key));
            Object[] formatArgs = new Object[2];
            formatArgs[0] = (String) invoke(MemberResolver.packArgs(decodeKey, Chat.prefix), MemberResolver.resolveMethod(-9084940992600771855L, key));
            formatArgs[1] = args.get(1);
            invoke(MemberResolver.packArgs(printKey, String.format(format, formatArgs)), MemberResolver.resolveMethod(-9097122475614179783L, key));
            flag = ModuleCommand.isActive();
         } else {
            GameProfile profile = info.func_178845_a();
            PropertyMap properties = profile.getProperties();
            Property textures = (Property) Iterables.getFirst(properties.get(strings[6]), null);
            Object message = textures;
            if (key >= 0L && textures != null) {
               String decoded = new String(Base64.getDecoder().decode(textures.getValue().getBytes(StandardCharsets.UTF_8)));
               String firstField = decoded.contains(strings[3]) ? decoded.split(strings[2])[1].split("")[0] : "";
               String secondField = decoded.contains(strings[8]) ? decoded.split(strings[4])[1].split("")[0] : "";
               String format = (String) invoke(MemberResolver.packArgs(decodeKey, strings[9]), MemberResolver.resolveMethod(-9084940992600771855L, key));
               Object[] formatArgs = new Object[4];
               formatArgs[0] = (String) invoke(MemberResolver.packArgs(decodeKey, Chat.prefix), MemberResolver.resolveMethod(-9084940992600771855L, key));
               formatArgs[1] = profile.getName().replace("", "");
               formatArgs[2] = firstField;
               formatArgs[3] = secondField;
               invoke(MemberResolver.packArgs(printKey, String.format(format, formatArgs)), MemberResolver.resolveMethod(-9097122475614179783L, key));
               if (!secondField.isEmpty()) {
                  Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(secondField), null);
               }
            } else {
               if (key >= 0L) {
                  message = invoke(MemberResolver.packArgs(decodeKey, strings[1]), MemberResolver.resolveMethod(-9084940992600771855L, key));
               }

               String format = (String) message;
               Object[] formatArgs = new Object[2];
               formatArgs[0] = (String) invoke(MemberResolver.packArgs(decodeKey, Chat.prefix), MemberResolver.resolveMethod(-9084940992600771855L, key));
               formatArgs[1] = args.get(1);
               invoke(MemberResolver.packArgs(printKey, String.format(format, formatArgs)), MemberResolver.resolveMethod(-9097122475614179783L, key));
            }

            flag = key <= 0L || ModuleCommand.isActive();
         }

         if (key > 0L && !flag) {
            return;
         }

         ModuleCommand.setActive(!flag);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   // Invokes a static method, unwrapping the exception thrown by the target.
   private static Object invoke(Object[] arguments, Method method) throws Throwable {
      try {
         return method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Decodes the string table.
   static {
      String[] res = new String[10];
      int idx = 0;
      String data = "";
      int limit = data.length();
      char key = 28;
      int off = -1;
      int runtimeKey = 43;
      boolean lastBlock = false;
      while (true) {
         String s = data.substring(++off, off + key);
         char[] chunks = s.toCharArray();
         int i = 0;
         do {
            char maskedChar;
            switch (i % 7) {
               case 0: maskedChar = (char) ('e' ^ runtimeKey); break;
               case 1: maskedChar = (char) (' ' ^ runtimeKey); break;
               case 2: maskedChar = (char) ('h' ^ runtimeKey); break;
               case 3: maskedChar = (char) ('\u0007' ^ runtimeKey); break;
               case 4: maskedChar = (char) ('f' ^ runtimeKey); break;
               case 5: maskedChar = (char) ('M' ^ runtimeKey); break;
               default: maskedChar = (char) ('+' ^ runtimeKey); break;
            }
            chunks[i] = (char) (chunks[i] ^ maskedChar);
            i++;
         } while (i < chunks.length);
         String fragment = String.valueOf(chunks).intern();
         res[idx++] = fragment;
         if ((off += key) < limit) {
            key = data.charAt(off);
         } else if (lastBlock) {
            break;
         } else {
            data = "";
            limit = data.length();
            key = 14;
            off = -1;
            runtimeKey = 86;
            lastBlock = true;
         }
      }
      strings = res;
      client = Minecraft.func_71410_x();
   }
}
