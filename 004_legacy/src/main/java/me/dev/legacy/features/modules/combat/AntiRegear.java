/*
 * Each update, this module finds shulker boxes within the reach radius and sends a start-and-stop
 * dig packet pair for each one. It skips positions recorded from its own outgoing
 * use-item-on-block packets. onPacketSend fills selfPlaced, and onUpdate reads selfPlaced and
 * fills retries. A tick counter empties retries so those positions can be dug again. The static
 * initializer builds constants before strings, and setting labels and module names come from
 * strings, so that order must hold.
 */
package me.dev.legacy.features.modules.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.event.events.PacketEvent;
import me.dev.legacy.event.events.UpdateEvent;
import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;
import me.dev.legacy.util.BlockUtil;

import net.minecraft.block.BlockShulkerBox;
import net.minecraft.item.ItemShulkerBox;
import net.minecraft.network.play.client.CPacketPlayerDigging;
import net.minecraft.network.play.client.CPacketPlayerTryUseItemOnBlock;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class AntiRegear extends Module
{
  /**
   * Float setting with default 5, bounded 1 to 6, used as the radius passed to
   * BlockUtil.getSphere.
   */
  private final Setting<Float> reach = register(new Setting<>(strings[constants[2]], Float.valueOf(5.0F), Float.valueOf(1.0F), Float.valueOf(6.0F)));
  private final Setting<Integer> retry;
  /**
   * Positions already dug since the last reset, so each box gets one packet pair per cycle.
   */
  private final List<BlockPos> retries;
  /**
   * Exempt positions; nothing in this class removes entries, so a spot stays exempt while the
   * instance lives.
   */
  private final List<BlockPos> selfPlaced;
  private int ticks;
  private static int[] constants;
  private static String[] strings;

  private static boolean isZero(int value)
  {
    return value == 0;
  }
  private static boolean isLessThan(int left, int right) {
    return left < right;
  }

  @SubscribeEvent
  public void onPacketSend(PacketEvent.Send event)
  {
    if (isNonZero(event.getPacket() instanceof CPacketPlayerTryUseItemOnBlock ? 1 : 0)) {
      CPacketPlayerTryUseItemOnBlock packet = 
        (CPacketPlayerTryUseItemOnBlock)event.getPacket();
      // remember shulker boxes placed by the player so they are not broken
      if (isNonZero((mc.field_71439_g
        .func_184586_b(packet.func_187022_c()).func_77973_b() instanceof 
        ItemShulkerBox) ? 1 : 0)) {
        // Records the block reached from the clicked position and face via func_177972_a, not the
        // clicked block itself.
        this.selfPlaced.add(packet.func_187023_a()
          .func_177972_a(packet.func_187024_b()));
      }
    }
  }

  @SubscribeEvent
  public void onUpdate(UpdateEvent event)
  {
    // The check uses the value from before the increment. With retry 10, updates 1 to 10 see
    // elapsed 0 to 9, and update 11 resets. With retry 0, every update resets.
    int elapsed = this.ticks;
    this.ticks += constants[1];
    if (!isLessThan(elapsed, this.retry.getValue())) {
      this.ticks = constants[0];
      this.retries.clear();
    }

    for (BlockPos pos : BlockUtil.getSphere(this.reach.getValue())) {
      // A position in retries is skipped before selfPlaced or the block state is checked.
      if (isZero(this.retries.contains(pos) ? 1 : 0)) {
        if (isNonZero(this.selfPlaced.contains(pos) ? 1 : 0))
          continue;
        if (isNonZero((mc.field_71441_e
          .func_180495_p(pos).func_177230_c() instanceof 
          BlockShulkerBox) ? 1 : 0)) {
          mc.field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
          // Both packets target the same position facing UP. Adding pos to retries afterwards
          // blocks a repeat until the next reset.
          mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayerDigging(CPacketPlayerDigging.Action.START_DESTROY_BLOCK, pos, EnumFacing.UP));
          mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayerDigging(CPacketPlayerDigging.Action.STOP_DESTROY_BLOCK, pos, EnumFacing.UP));
          this.retries.add(pos);
        }
      }
    }
  }

  private static boolean isNonZero(int value)
  {
    return value != 0; } 
  // Base64-decodes the input and XORs it with the repeating key
  private static String decodeBase64Xor(String input, String key) {
    input = new String(Base64.getDecoder().decode(
      input.getBytes(StandardCharsets.UTF_8)), 
      StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    // The key index starts at constants[0], which is 0, and wraps by modulo, so a shorter key
    // repeats over the input.
    int i = constants[0];
    int j = input.toCharArray().length;
    for (int k = constants[0]; isLessThan(k, j); k++) {
      char c = input.toCharArray()[k];
      builder.append((char)(c ^ keyChars[(i++ % keyChars.length)]));
    }
    return String.valueOf(builder);
  }

  /**
   * initConstants must run first because initStrings sizes and indexes its array with constants.
   * The reach initializer and the constructor read strings, which works because static init ends
   * before any instance is built.
   */
  static
  {
    initConstants();

    initStrings();
  }

  public AntiRegear()
  {
    // Index 0 and index 1 pick the two name strings, and the three booleans evaluate to true,
    // false, false.
    super(strings[constants[0]], strings[constants[1]], Module.Category.COMBAT, constants[1] != 0, constants[0] != 0, constants[0] != 0);
    // Default is constants[4], which is 10, with bounds constants[0] to constants[5], that is 0 to
    // 20.
    this.retry = register(new Setting<>(strings[constants[3]], Integer.valueOf(constants[4]), Integer.valueOf(constants[0]), Integer.valueOf(constants[5])));
    this.retries = new ArrayList<>();
    this.selfPlaced = new ArrayList<>();
  }

  private static void initConstants()
  {
    constants = new int[8];
    // Masking 0x28 with the complement of 0x2E leaves 0. The next three lines give 1, 2 and 3 from
    // string lengths.
    constants[0] = (0x78 ^ 0x50) & (0x80 ^ 0xAE ^ 0xFFFFFFFF);
    constants[1] = " ".length();
    constants[2] = "  ".length();
    constants[3] = "   ".length();
    constants[4] = (0x1b ^ 0x11);
    constants[5] = (0x64 ^ 0x70);
    constants[6] = (0xf7 ^ 0xb8 ^ (0x52 ^ 0x19));
    // Additions bind before ^, so this is 155 ^ 147, which is 8, the DES key length used in
    // decryptDes.
    constants[7] = (34 + 32 - -15 + 74 ^ 4 + 3 - -55 + 85);
  }

  private static String decryptDes(String input, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");

      Cipher cipher = Cipher.getInstance("DES");
      // constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the Base64-decoded input is
      // decrypted.
      cipher.init(constants[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      // Any failure is printed and null is returned instead of throwing.
      exception.printStackTrace();
    }return null;
  }

  private static void initStrings()
  {
    // Holds constants[6] = 4 slots, filled at indices 0 to 3 below.
    strings = new String[constants[6]];
    strings[constants[0]] = decryptCipherWithDigestKey("", "");
    strings[constants[1]] = decryptDes("", "");
    strings[constants[2]] = decodeBase64Xor("", "");
    strings[constants[3]] = decryptDes("", "");
  }

  private static String decryptCipherWithDigestKey(String input, String key) {
    try {
      // Unlike decryptDes, the full digest is used as the key without truncation.
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

      Cipher cipher = Cipher.getInstance("");
      cipher.init(constants[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
    }return null;
  }
}
