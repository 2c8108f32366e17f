/*
 * Drives the DeathBan plug-in through the stub server: run writes config.yml with prefix P, feeds
 * scripted console lines through System.in and captures System.out. Each test checks the reply
 * lines run returns, or the full output and saved file left in printed and file.
 */
package com.brarazo.deathban;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathBanTest {
	/**
	 * Console reply to a player-only command; P is the prefix run writes.
	 */
	static final String NOT_PLAYER = "[Console] P§cYou need to be a player to execute this command";

	@TempDir
	Path dir;

	Path file;

	List<String> printed;

	// Runs the server on the lines, an empty one deleting config.yml, and returns its output less the first and last line.
	List<String> run(String config, String... lines) throws Exception {
		// Has to match the folder Server.main builds from plugin.yml's name, or the plug-in reads
		// another file.
		file = Files.createDirectories(dir.resolve("plugins/DeathBan")).resolve("config.yml");
		Files.writeString(file, "prefix: P\n" + config);
		Iterator<String> script = List.of(lines).iterator();
		// SequenceInputStream fetches a line only once the previous one is used up, so an empty
		// line deletes config.yml just when the server reaches it.
		System.setIn(new SequenceInputStream(new Enumeration<InputStream>() {
			public boolean hasMoreElements() { return script.hasNext(); }

			public InputStream nextElement() {
				String line = script.next();
				// If the delete fails, the empty line is sent as a blank console command instead.
				return new ByteArrayInputStream(line.isEmpty() && file.toFile().delete() ? new byte[0] : (line + "\n").getBytes(UTF_8));
			}
		}));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, UTF_8));
		Server.main(new String[] {dir.toString()});
		printed = out.toString(UTF_8).lines().toList();
		return printed.subList(1, printed.size() - 1);
	}

	@Test
	void startFillsConfigAndKeepsItsValues() throws Exception {
		run("", "stop");
		assertEquals(List.of("[Console] §6DeathBan §aenabled!", "[Console] §6DeathBan §cdisabled!!"), printed);
		List<String> saved = Files.readAllLines(file);
		assertEquals(16, saved.size());
		assertEquals("prefix: P", saved.get(0));
	}

	@Test
	void deathRunsCommandStrikesAndBroadcastsUnlessBypassed() throws Exception {
		assertEquals(List.of("Server runs: ban B §cYou died", "Lightning in world at Location[x=0.0, y=64.0, z=0.0]",
				"[Console] P§cB died", "[A] P§cB died", "[B] P§cB died"),
				run("", "join A deathban.bypass", "join B", "kill A", "kill B"));
	}

	@Test
	void otherHcfModeRunsNoCommand() throws Exception {
		// The three lines are the lightning and the broadcast to console and A, with no Server
		// runs line.
		assertEquals(3, run("hcf-mode: maybe", "join A", "kill A").size());
	}

	@Test
	void hcfModeCountsAllDeathsTillBanonresetOrDreset() throws Exception {
		// One counter serves every player: deaths one to three run command1, command2, command1,
		// wrapping at banonreset 2, and after dreset B the next death runs command1 again.
		assertEquals(List.of("Server runs: one", "Server runs: two", "Server runs: one", "[A] P§aB reset", "Server runs: one"),
				run("hcf-mode: true\nbanonreset: 2\nlightningondeath: false\ndeath-broadcast: false\n"
						+ "deathban-command1: one\ndeathban-command2: two",
						"join A deathban.reset", "join B", "kill A", "kill B", "kill A", "as A dreset B", "kill B"));
	}

	@Test
	void deathbanShowsUsageOrReloadsAllButPrefix() throws Exception {
		assertEquals(List.of("[A] P§cUsage: /deathban reload", "[A] P§cUsage: /deathban reset <player>", NOT_PLAYER,
				"[A] P§aReloaded"),
				run("configreload: old", "join A deathban.main", "join B", "as A deathban", "as A deathban other",
						"as B deathban", "deathban", "", "as A deathban reload"));
	}

	@Test
	void dresetAnswersForOnlineUnknownOrNoName() throws Exception {
		assertEquals(List.of("[A] P§aB reset", "[A] P§cNot found", "[A] Puso: /dreset <player>", NOT_PLAYER),
				run("", "join A deathban.reset", "join B", "as A dreset B", "as A dreset C", "as A dreset", "as B dreset A",
						"dreset A"));
	}
}
