/*
 * Plays each job of the mod through the console commands of Main.execute, in a fresh seeded world
 * per test, and checks entities, the inventory, the rendered frame and the printed text. run
 * captures what the commands print, fails the test on any "error:" and appends the text to out, so
 * assertions can count sounds across every run of one test. blues, gordonsDiamonds and count read
 * the level, the inventory and that text back. Tick counts follow the game's 20 ticks per second,
 * so 1200 ticks is one minute.
 */
package com.galdedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the mod, played through the stand-in host's console, loader, world and tick. */
class GaldeDorJobsTest {
    private Minecraft minecraft;
    private ServerPlayer player;
    /**
     * Holds all captured text of the current test; it starts empty for each test because JUnit
     * makes a new instance per test method.
     */
    private String out = "";

    @BeforeEach
    void startWorld() throws Exception {
        // Minecraft.start replaces the static instance each time, so the seed-0 world is only
        // ticked and then dropped.
        Minecraft previous = Minecraft.start(0L);
        for (int i = 0; i < 50; i++) {
            previous.tick(); // lets the client jumpscares of an earlier test run out
        }
        // Seed 1 fixes the level's random numbers, so chance-based results such as the ore drops
        // repeat from run to run.
        minecraft = Minecraft.start(1L);
        player = minecraft.serverPlayer();
    }

    private String run(String... commands) {
        PrintStream console = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush puts each println into the buffer at once, and the finally block gives the
        // console back even if a command throws.
        System.setOut(new PrintStream(captured, true));
        try {
            for (String command : commands) {
                Main.execute(minecraft, command);
            }
        } finally {
            System.setOut(console);
        }
        String text = captured.toString();
        // Main.execute catches every exception and prints it as "error: ...", and a missing
        // texture prints the same prefix, so this check is what turns a bad command into a failed
        // test.
        assertFalse(text.contains("error:"), text);
        out += text;
        return text;
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so "a-b-" split on "-" gives 3
        // pieces and 2 matches; Pattern.quote keeps the dots in sound ids literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private List<GaldeDorEntity> blues() {
        // Finds blue persons within 99 blocks of the origin on each axis.
        return player.level().getEntitiesOfClass(GaldeDorEntity.class, new AABB(-99, -99, -99, 99, 99, 99));
    }

    private int gordonsDiamonds() {
        Inventory inventory = player.getInventory();
        int held = 0;
        // Sums the counts of every slot, so a total split over several stacks still reads as one
        // number.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            held += GordonsDiamondItems.isGordonsDiamond(inventory.getItem(i)) ? inventory.getItem(i).getCount() : 0;
        }
        return held;
    }

    @Test
    void j1LoadsTheModAndRegistersTheBluePersonWithZombieAttributes() {
        assertEquals(MobCategory.MONSTER, GaldeDorMod.BLUE_PERSON.get().getCategory());
        assertEquals(0.6F, GaldeDorMod.BLUE_PERSON.get().getWidth());
        assertEquals(1.95F, GaldeDorMod.BLUE_PERSON.get().getHeight());
        // Health 20 on a freshly summoned entity checks that the zombie attributes reach it
        // through the registered type.
        run("summon galdedor:blue_person 0 0 5");
        assertEquals(20.0F, blues().get(0).getHealth());
    }

    @Test
    void j2RegistersGordonsDiamondAndItsSoundInTheIngredientsTabOnly() {
        assertEquals("galdedor:gordon_jumpscare", GordonsDiamondItems.GORDON_JUMPSCARE.location().toString());
        assertEquals(List.of(GordonsDiamondItems.GORDONS_DIAMOND), ModLoader.TABS.get(CreativeModeTabs.INGREDIENTS));
        assertEquals(List.of(), ModLoader.TABS.get(CreativeModeTabs.COMBAT));
        run("give galdedor:gordons_diamond 65");
        // 65 is one more than a full stack, so slot 0 holds 64 and the total of 65 shows the last
        // one landed in another slot.
        assertEquals(64, player.getInventory().getItem(0).getCount());
        assertEquals(65, gordonsDiamonds());
    }

    @Test
    void j3DrawsTheBluePersonScaledWithItsTexture() {
        String frame = run("summon galdedor:blue_person 0 0 5", "screenshot target/blue_person.png");
        assertInstanceOf(GaldeDorRenderer.class, Minecraft.RENDERERS.get(GaldeDorMod.BLUE_PERSON.get()));
        // The render line prints the product of the scale calls on a pose that starts at 1 1 1, so
        // 0.82 1.38 0.82 is exactly what the renderer's scale step applied.
        assertTrue(frame.contains("texture galdedor:textures/entity/blue_person.png (64x64) scale 0.82 1.38 0.82"), frame);
    }

    @Test
    void j4TheBluePersonStandsStaresAndNeverAttacks() {
        run("summon galdedor:blue_person 3 0 10", "tp 1 0 8", "tick 200");
        GaldeDorEntity blue = blues().get(0);
        assertEquals(3.0D, blue.getX());
        assertEquals(10.0D, blue.getZ());
        // The entity stayed on its summon point; a dot product above 0.999 between its look and
        // the eye-to-eye direction allows about 2.6 degrees of error.
        Vec3 toPlayer = new Vec3(player.getX() - 3, player.getEyeY() - blue.getEyeY(), player.getZ() - 10).normalize();
        assertTrue(blue.getLookAngle().dot(toPlayer) > 0.999D);
        assertEquals(blue.getYRot(), blue.yHeadRot);
        assertEquals(blue.getYRot(), blue.yBodyRot);
        assertEquals(20.0F, player.getHealth());
        assertTrue(out.contains("minecraft:entity.enderman.ambient hostile"), out);
        for (int i = 0; i < 20; i++) {
            run("attack");
        }
        // Each attack deals 1 damage to 20 health, so hits 1 to 19 hurt and the 20th kills.
        assertEquals(19, count(out, "minecraft:entity.enderman.hurt hostile"));
        assertEquals(1, count(out, "minecraft:entity.enderman.death hostile"));
    }

    @Test
    void aSpectatorIsNeitherFacedNorStaredAt() {
        run("summon galdedor:blue_person 5 0 5", "gamemode spectator", "look 5 1.6 5", "tick 60");
        // A fresh entity's yaw starts at 0, and facing a player at the origin from 5 0 5 would
        // need a nonzero yaw, so 0 means it never turned.
        assertEquals(0.0F, blues().get(0).getYRot());
        assertFalse(out.contains("enderman.stare"), out);
    }

    @Test
    void j5TheStareSoundPlaysEverySixtyTicksWhileLookedAt() {
        run("summon galdedor:blue_person 0 0 10", "look 0 1 10", "tick 180", "look 0 1 -10", "tick 60");
        // 180 ticks of looking give three stares 60 ticks apart, and the 60 ticks spent looking
        // away add none.
        assertEquals(3, count(out, "minecraft:entity.enderman.stare hostile volume 1.00 pitch 0.65 at 0.00 0.00 10.00"));
        assertTrue(out.contains("tick 60 sound minecraft:entity.enderman.stare"), out);
    }

    @Test
    void j6LookingAtTheBluePersonJumpscaresOncePerLook() {
        run("summon galdedor:blue_person 0 0 10", "look 4 1.6 10", "tick 1");
        // Looking 4 blocks to the side misses the entity, so no jumpscare sound may appear yet.
        assertFalse(out.contains("volume 14.00 pitch 0.42"), out);
        run("look 0 1.6 10", "tick 1");
        // The centre pixel of the 640 x 360 frame is opaque mid grey while the jumpscare shows.
        assertEquals(0xFF808080, minecraft.frame().getRGB(320, 180));
        // Looking away and back starts a new look, so the jumpscare sounds appear twice in the
        // test's text.
        run("tick 40", "look 0 1.6 -10", "tick 1", "look 0 1.6 10", "tick 1");
        assertEquals(2, count(out, "minecraft:entity.enderman.death players volume 14.00 pitch 0.42"));
        assertEquals(2, count(out, "minecraft:entity.enderman.hurt players volume 11.00 pitch 0.18"));
    }

    @Test
    void j7DiamondOreDropsGordonsDiamondAboutTwiceInAHundred() {
        run("mine diamond_ore 1000");
        int fromOre = gordonsDiamonds();
        run("mine deepslate_diamond_ore 1000");
        int fromDeepslate = gordonsDiamonds() - fromOre;
        // At about 2 in 100, 1000 blocks average 20 diamonds; the 8 to 35 band leaves room for
        // chance on either side.
        assertTrue(fromOre >= 8 && fromOre <= 35, "diamond ore gave " + fromOre);
        assertTrue(fromDeepslate >= 8 && fromDeepslate <= 35, "deepslate diamond ore gave " + fromDeepslate);
    }

    @Test
    void theOreDropLeavesOtherBlocksAndCreativeBreakersAlone() {
        // Stone must never give the diamond, and mining diamond ore in creative mode must not
        // either.
        run("mine stone 500", "gamemode creative", "mine diamond_ore 500");
        assertEquals(0, gordonsDiamonds());
    }

    @Test
    void j8CarryingTheDiamondSixtySecondsBringsGordonWhoKillsThePlayer() {
        // Stopping at 1199 ticks checks that Gordon does not arrive a tick before the full 60
        // seconds.
        run("give galdedor:gordons_diamond 2", "tick 1199");
        assertTrue(blues().isEmpty());
        assertTrue(player.entityTags().contains("bp_gordon_hold"));
        assertTrue(out.contains("tick 400 sound minecraft:entity.enderman.ambient players volume 4.50"), out);
        assertTrue(out.contains("tick 800 sound minecraft:entity.elder_guardian.curse"), out);
        assertTrue(out.contains("tick 1000 sound minecraft:entity.enderman.scream"), out);
        assertTrue(out.contains("tick 1100 sound minecraft:entity.warden.sonic_boom"), out);
        run("tick 1");
        GaldeDorEntity gordon = blues().get(0);
        // The player stands at the origin with yaw 0, facing +z, so z -18 puts Gordon 18 blocks
        // behind.
        assertEquals(-18.0D, gordon.getZ());
        assertTrue(gordon.entityTags().containsAll(List.of("bp_gordon", "bp_temp")) && gordon.isGordonHaunt());
        run("tick 60");
        assertTrue(out.contains("galdedor:gordon_jumpscare master volume 14.00"), out);
        assertFalse(player.isAlive());
        // Two diamonds were given, so exactly one was taken during the encounter, and Gordon is
        // gone afterwards.
        assertEquals(1, gordonsDiamonds());
        assertTrue(blues().isEmpty());
    }

    @Test
    void creativeModeAndLettingGoResetTheCurseCount() {
        run("give galdedor:gordons_diamond", "tick 1000", "gamemode creative", "tick 1");
        assertFalse(player.entityTags().contains("bp_gordon_hold"));
        // Clearing the inventory resets the count too: after the new diamond, 1000 ticks must not
        // be enough.
        run("gamemode survival", "tick 1000", "clear", "tick 1", "give galdedor:gordons_diamond", "tick 1000");
        assertTrue(blues().isEmpty());
        // 1000 plus 200 ticks completes the minute counted from the second give.
        run("tick 200");
        assertEquals(1, blues().size());
    }

    @Test
    void theChaseEndsByTimeOutWhenGordonIsFar() {
        // Teleporting 500 blocks away keeps Gordon from reaching the player, so only the chase's
        // time limit can end it.
        run("give galdedor:gordons_diamond", "tick 1200", "tp 500 0 0", "tick 130");
        assertTrue(player.isAlive());
        // The player is still alive 130 ticks after Gordon arrives and dead within the next 10.
        run("tick 10");
        assertFalse(player.isAlive());
    }

    @Test
    void j9GordonNearbyJumpscaresRedOncePerEncounter() {
        run("give galdedor:gordons_diamond", "tick 1200", "clear", "tick 30");
        int rgb = minecraft.frame().getRGB(320, 180);
        // Red is bits 16 to 23 and green bits 8 to 15; for example 0xFFC04040 gives 0xC0 - 0x40 =
        // 128, above 60.
        assertTrue((rgb >> 16 & 0xFF) - (rgb >> 8 & 0xFF) > 60, Integer.toHexString(rgb));
        run("tick 60");
        // A further 60 ticks near Gordon must not repeat the red jumpscare sound.
        assertEquals(1, count(out, "galdedor:gordon_jumpscare players volume 28.00"));
    }

    @Test
    void theRedJumpscareNeedsTheDiamondNearAPlainBluePerson() {
        run("summon galdedor:blue_person 0 0 -5", "tick 5");
        assertFalse(out.contains("galdedor:gordon_jumpscare"), out);
        // The same entity triggers the red jumpscare once the player holds the diamond.
        run("give galdedor:gordons_diamond", "tick 1");
        assertTrue(out.contains("galdedor:gordon_jumpscare players volume 28.00"), out);
    }

    @Test
    void theLookJumpscareIsNeverForGordon() {
        // Looking straight at Gordon's spot must not set off the grey look jumpscare.
        run("give galdedor:gordons_diamond", "tick 1200", "look 0 1.6 -18", "tick 1");
        assertFalse(out.contains("volume 14.00 pitch 0.42"), out);
    }
}
