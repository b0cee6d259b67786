/*
 * Runs the mod end to end: each run launches net.minecraft.server.MinecraftServer in a new JVM on
 * this test's class path. -Dmods lists the loaded mods, the temporary game directory is the
 * working directory, and console lines are fed through stdin. Task files and config are written
 * into that directory before a run, and assertions search the merged output. The save in
 * world/playerdata/Player.dat outlives a run, so tests delete it whenever the next run must be a
 * first login.
 */
package net.mcreator.storymaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each run starts the stand-in server in its own JVM, with the game dir as working directory. */
class StoryMakerServerTest {
	@TempDir
	Path game;

	/**
	 * Uses the java binary of the JVM running the tests, and merges stderr into stdout so one
	 * stream carries the whole log.
	 */
	Process start(String mods) throws Exception {
		return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dmods=" + mods, "-cp", System.getProperty("java.class.path"),
				"net.minecraft.server.MinecraftServer").directory(game.toFile()).redirectErrorStream(true).start();
	}

	String run(String mods, String... console) throws Exception {
		return finish(start(mods), console);
	}

	String finish(Process server, String... console) throws Exception {
		// Closing stdin ends the console input. Reading the output to its end before waitFor keeps
		// the server from blocking on a full output pipe. An exit code other than 0 fails the
		// test, with the log as message.
		server.getOutputStream().write(String.join("\n", console).getBytes());
		server.getOutputStream().close();
		String out = new String(server.getInputStream().readAllBytes());
		assertEquals(0, server.waitFor(), out);
		return out;
	}

	void write(String file, String text) throws Exception {
		Files.createDirectories(game.resolve(file).getParent());
		// Single quotes become double quotes so JSON and TOML can be written inline, so text here
		// can never hold a literal apostrophe.
		Files.writeString(game.resolve(file), text.replace('\'', '"'));
	}

	/** A task file; its objective is disabled unless fields give one. */
	void task(String name, String fields, String next, String commands) throws Exception {
		// task("start", "'type': 'GOTO'", "x", "") writes {"objective": {"enabled": false},
		// "result": {"task": "x", "delay": 0, "commands": []}, "type": "GOTO"}. Fields come last,
		// so an objective in them repeats the key, and the tests rely on the later one being read.
		write("storymaker/story/tasks/" + name + ".json", "{'objective': {'enabled': false}, 'result': {'task': '" + next + "', 'delay': 0, 'commands': [" + commands + "]}, " + fields + "}");
	}

	static List<String> found(String regex, String out) {
		return Pattern.compile(regex).matcher(out).results().map(m -> m.group(1)).toList();
	}

	@Test
	void loadLogsWhetherObjectiveOverlayIsThere() throws Exception {
		// The first run loads no mods and must log the missing-mod warning; the second loads
		// objective.
		String out = run("");
		assertTrue(out.contains("Story Maker loaded into the game!") && out.contains("Mod Objective Overlay not found, some features will be disabled!"), out);
		assertTrue(run("objective").contains("Found mod Objective Overlay"));
	}

	@Test
	void objectiveIsSetOnlyWhenEnabledAndObjectiveOverlayLoaded() throws Exception {
		// Three first logins: an enabled objective with the mod sets it, the same task without the
		// mod sets nothing, and a disabled objective sets nothing even with the mod.
		task("start", "'type': 'GOTO', 'position': [10, 64, -5, 'minecraft:overworld'], 'objective': {'enabled': true, 'text': 'Walk to the tower'}", "x", "");
		assertTrue(run("objective").contains("[command] objective set @p Walk to the tower"));
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		assertFalse(run("").contains("objective set"));
		task("start", "'type': 'GOTO', 'position': [10, 64, -5, 'minecraft:overworld']", "x", "");
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		assertFalse(run("objective").contains("objective set"));
	}

	@Test
	void playerVariablesAreSavedAndLoadedAcrossStarts() throws Exception {
		// The first run sets TaskCompleted with no tick to clear it. The second run reads it back
		// from Player.dat, and its debug report shows the item as count then id.
		task("start", "'type': 'ITEM', 'item': 'minecraft:diamond'", "x", "");
		run("", "/storymaker settaskcompleted true");
		String out = run("", "/storymaker debug");
		assertTrue(out.contains("Task completed variable: true") && out.contains("Task required item: 1 minecraft:diamond"), out);
	}

	@Test
	void deathClonesPlayerVariablesAndSyncsThemToTheClient() throws Exception {
		task("start", "'type': 'GOTO', 'position': [10, 64, -5, 'minecraft:overworld']", "x", "");
		// Sets TaskCompleted, kills the player, then connects a client. The synced JSON must still
		// hold the GOTO target and both flags, and debug must still report the flag as true.
		String out = run("", "/storymaker settaskcompleted true", "die", "client", "/storymaker debug");
		assertTrue(out.contains("\"goto_x\":10.0") && out.contains("\"TaskCompleted\":true,\"PlayedBefore\":true"), out);
		assertTrue(out.contains("Task completed variable: true"), out);
	}

	@Test
	void commandsSetTaskCompletedAndPrintTheState() throws Exception {
		String out = run("", "/storymaker settaskcompleted true", "/storymaker debug", "/storymaker settaskcompleted false", "/storymaker debug");
		assertTrue(out.contains("[chat] Printed to console"), out);
		// found yields one value per debug report, in order, so the list is the state after each
		// settaskcompleted.
		assertEquals(List.of("true", "false"), found("Task completed variable: (\\w+)", out));
	}

	@Test
	void badBooleanIsRefusedAndChangesNothing() throws Exception {
		String out = run("", "/storymaker settaskcompleted true", "/storymaker settaskcompleted maybe", "/storymaker debug");
		assertTrue(out.contains("Invalid bool, expected true or false but found 'maybe'"), out);
		assertEquals(List.of("true"), found("Task completed variable: (\\w+)", out));
	}

	@Test
	void storyStartsOnFirstLoginOnly() throws Exception {
		// Player.dat is kept between these runs, so the second login finds PlayedBefore set and
		// sets no objective.
		task("start", "'type': 'GOTO', 'position': [10, 64, -5, 'minecraft:overworld'], 'objective': {'enabled': true, 'text': 'Walk'}", "x", "");
		assertTrue(run("objective").contains("objective set @p Walk"));
		assertFalse(run("objective").contains("objective set @p Walk"));
	}

	@Test
	void gotoIsDoneInTheSameDimensionWithinTwoBlocks() throws Exception {
		task("start", "'type': 'GOTO', 'position': [10, 64, -5, 'minecraft:overworld']", "x", "");
		// The target is 10, 64, -5. At 10, 64, -2 the player is 3 away; in the nether the
		// dimension differs; back in the overworld at 10, 64, -4 the player is 1 away and the task
		// ends.
		String out = run("", "tp 10 64 -2", "tick", "/storymaker debug", "tp 10 64 -4 minecraft:the_nether", "tick", "/storymaker debug", "tp 10 64 -4 minecraft:overworld", "tick", "/storymaker debug");
		assertEquals(List.of("GOTO", "GOTO", "\"\""), found("Active task type: (\\S+)", out));
	}

	@Test
	void itemIsDoneWhenTheInventoryHoldsIt() throws Exception {
		task("start", "'type': 'ITEM', 'item': 'minecraft:diamond'", "x", "");
		// Stone is ignored; the diamond completes the task on the next tick.
		String out = run("", "give minecraft:stone", "tick", "/storymaker debug", "give minecraft:diamond", "tick", "/storymaker debug");
		assertEquals(List.of("ITEM", "\"\""), found("Active task type: (\\S+)", out));
	}

	@Test
	void killCountsOnlyTheTaskEntityType() throws Exception {
		task("start", "'type': 'KILL', 'entity': 'minecraft:zombie', 'count': 2", "x", "");
		// The pig adds nothing and the first zombie makes 1.0. The second zombie meets the count
		// of 2, so the task ends and the kill count resets to 0.0.
		String out = run("", "kill minecraft:pig", "kill minecraft:zombie", "tick", "/storymaker debug", "kill minecraft:zombie", "tick", "/storymaker debug");
		assertEquals(List.of("KILL", "\"\""), found("Active task type: (\\S+)", out));
		assertEquals(List.of("1.0", "0.0"), found("Task mobs killed:(\\S+)", out));
	}

	@Test
	void resultCommandsRunAfterTheirDelaysInOrderThenTheNextTaskStarts() throws Exception {
		task("start", "'type': 'GOTO', 'position': [0, 64, 0, 'minecraft:overworld']", "second", "20, 'say one', 40, 'say two'");
		task("second", "'type': 'ITEM', 'item': 'minecraft:diamond'", "x", "");
		// The console's own /say lines bracket the result commands. say one must appear after tick
		// 20 and before /say b, and say two only after tick 40. ITEM must be active by the final
		// debug.
		String out = run("", "tick 20", "/say a", "tick", "/say b", "tick 40", "/say c", "tick 2", "/storymaker debug");
		assertEquals(List.of("say a", "say one", "say b", "say two", "say c"), found("\\[command\\] (.+)", out));
		assertEquals(List.of("ITEM"), found("Active task type: (\\S+)", out));
		// A result with no commands goes straight on
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		write("storymaker/story/tasks/start.json", "{'type': 'GOTO', 'position': [0, 64, 0, 'minecraft:overworld'], 'objective': {'enabled': false}, 'result': {'task': 'second'}}");
		assertEquals(List.of("ITEM"), found("Active task type: (\\S+)", run("", "tick 5", "/storymaker debug")));
		// A task file broken while a command waits: the command does not run, the story goes on
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		task("start", "'type': 'GOTO', 'position': [0, 64, 0, 'minecraft:overworld']", "second", "20, 'say one'");
		Process server = start("");
		server.getOutputStream().write("tick\n/storymaker debug\n".getBytes());
		server.getOutputStream().flush();
		// Reads the log up to the first debug report. The debug line follows tick in the input, so
		// start.json is broken only after that tick has been handled.
		for (BufferedReader log = server.inputReader(); !log.readLine().contains("Task required item");) {
		}
		write("storymaker/story/tasks/start.json", "{");
		out = finish(server, "tick 30", "/storymaker debug");
		assertEquals(List.of(), found("\\[command\\] (.+)", out));
		assertEquals(List.of("ITEM"), found("Active task type: (\\S+)", out));
	}

	@Test
	void completionSetsTheConfiguredObjectiveMessage() throws Exception {
		task("start", "'type': 'GOTO', 'position': [0, 64, 0, 'minecraft:overworld']", "x", "");
		write("config/story_maker-common.toml", "[objective]\nchange_on_completed = true\ncompleted_objective_message = 'Well done'\n");
		assertTrue(run("objective", "tick").contains("[command] objective set @p Well done"));
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		write("config/story_maker-common.toml", "[objective]\nchange_on_completed = false\n");
		assertFalse(run("objective", "tick").contains("objective set"));
	}

	// A missing file is logged and ends the story; a malformed one stops it
	@Test
	void missingTaskFileIsLoggedAndNothingRuns() throws Exception {
		// With no start.json at all, the first run logs the error and debug shows the two-quote
		// type. The later runs cover a next task with no file and a start file cut off mid-object.
		String out = run("", "tick", "/storymaker debug");
		assertTrue(out.contains("File start.json does not exist!"), out);
		assertEquals(List.of("\"\""), found("Active task type: (\\S+)", out));
		task("start", "'type': 'GOTO', 'position': [0, 64, 0, 'minecraft:overworld']", "nowhere", "");
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		assertTrue(run("", "tick 5").contains("File nowhere.json does not exist!"));
		Files.delete(game.resolve("world/playerdata/Player.dat"));
		write("storymaker/story/tasks/start.json", "{'type': 'GOTO',");
		assertEquals(List.of("\"\""), found("Active task type: (\\S+)", run("", "tick", "/storymaker debug")));
	}
}
