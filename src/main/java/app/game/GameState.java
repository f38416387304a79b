/*
 * Holds the game's shared progress and settings as static fields and persists them in two local
 * files. A small uncompressed config file stores sound mode and the debug flag, and a
 * GZIP-compressed save file stores progress. load() must run first: it creates the file handles
 * and allocates the arrays that every other method uses. The scores grid, indexed [stage][level],
 * marks each level as locked, unlocked or completed with a best egg count. onLevelComplete()
 * records a result, unlocks the next cell, adds to the total score and updates the achievements.
 * backupAchievements() and getChangedAchievements() together report which achievements were newly
 * earned since the last snapshot.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;

import app.util.Constants;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GameState {
   /**
    * Both handles are assigned only in load(); save(), loadProgress() and saveProgress()
    * dereference them, so load() must come first.
    */
   public static FileHandle saveFile;
   public static FileHandle configFile;
   public static IntArray achievementList;
   /**
    * Together these select the current cell of scores, which nextCell, computeScore and
    * onLevelComplete all read.
    */
   public static int stage;
   public static int level;
   /**
    * A cell holds EMPTY_CELL (-1) while the level is locked, ZERO_CELL (0) once it is unlocked
    * without eggs, and otherwise the best egg count recorded for that level.
    */
   public static int[][] scores;
   public static boolean finished;
   /**
    * In onLevelComplete, finishing the last level of stage 0 or 1 with its flag set skips
    * unlocking the next stage's first level.
    */
   public static boolean stage0Unlocked;
   public static boolean stage1Unlocked;
   public static boolean stage2Unlocked;
   public static boolean allEggsCollected;
   public static int soundMode;
   public static int totalScore;
   public static boolean moreGamesEnabled;
   public static boolean showLoadingBar;
   public static boolean debugDraw;
   public static float minLoadingTime;
   public static boolean[] achievements;
   /**
    * Snapshot of achievements taken by backupAchievements(); getChangedAchievements() compares
    * against it, and both arrays are persisted.
    */
   public static boolean[] savedAchievements;
   /**
    * Persisted counters that onLevelComplete compares against fixed thresholds (20 or 10) to grant
    * achievements.
    */
   public static int spikeHits;
   public static int brickBreaks;
   public static int flyOuts;
   public static int fastEats;
   public static int spicyEats;
   public static int invincibleEats;
   public static boolean tutorialSeen;
   public static int loadingBackgroundMode;
   public static String[] loadingBackgrounds;
   public static boolean preloadBackgrounds;
   public static boolean paused;
   /**
    * Each ACH_ value indexes achievements and savedAchievements; ACH_ALL_ACHIEVEMENTS must stay
    * the last index, because the check for it scans only indices below ACHIEVEMENT_COUNT - 1.
    */
   public static int ACHIEVEMENT_COUNT = 18;
   public static int ACH_SCORE_1000 = 0;
   public static int ACH_SCORE_5000 = 1;
   public static int ACH_SCORE_10000 = 2;
   public static int ACH_NO_EGG_LOSS = 3;
   public static int ACH_SPIKE_20 = 4;
   public static int ACH_BRICK_20 = 5;
   public static int ACH_FLY_20 = 6;
   public static int ACH_FAST_20 = 7;
   public static int ACH_SPICY_10 = 8;
   public static int ACH_INVINCIBLE_10 = 9;
   public static int ACH_STAGE_0_FULL = 10;
   public static int ACH_STAGE_1_FULL = 11;
   public static int ACH_STAGE_2_FULL = 12;
   public static int ACH_STAGE_0_EGGS = 13;
   public static int ACH_STAGE_1_EGGS = 14;
   public static int ACH_STAGE_2_EGGS = 15;
   public static int ACH_ALL_EGGS = 16;
   public static int ACH_ALL_ACHIEVEMENTS = 17;
   public static String[] messages = new String[]{"第一步", "继续前进", "纯爷们!", "我会回来的", "弹力王", "破坏王", "尖锐的东西", "屏幕太小啦", "无敌勇士", "速度王", "离开鸡窝", "弦理论很简单!", "寒冷没什么好怕!", "鸡窝抢蛋", "疯狂实验室", "风雪中抱紧蛋蛋", "好鸡崽", "最终突破!"};
   public static String[] achievementTexts = new String[]{" 得到1000分", "得到5000分", "得到10000分", "过关时未获得鸡蛋", "碰到弹力墙壁20次", "撞破20个木头或者沙墙", "被钉子扎到20次", "飞出屏幕20次", "吃到无敌状态10次", "吃到辣椒加速10次", "完成鸡窝所有关卡", "完成实验室所有关卡", "完成冰屋所有关卡", "收集到所有鸡窝关卡的鸡蛋", "收集到所有实验室关卡的鸡蛋", "收集到所有冰屋关卡的鸡蛋", "收集到游戏中所有的鸡蛋", "获得游戏所有成就"};
   /**
    * Sentinel codes for scores cells; eggTotal and isStageFull rely on locked cells being
    * negative.
    */
   public static int EMPTY_CELL = -1;
   public static int ZERO_CELL = 0;
   public static int CELL_ONE = 1;
   public static int CELL_TWO = 2;
   public static int CELL_THREE = 3;
   public static int STAGE_COUNT = 3;
   public static String[] stageNames = new String[]{"鸡窝", "实验室", "冰屋"};
   public static int LEVEL_COUNT = 20;
   /**
    * Per-stage egg goal is 3 * 20 = 60, and the all-eggs goal is 60 * 3 = 180.
    */
   public static int MIN_EGGS_PER_LEVEL = 3;
   public static int SCORE_FACTOR = 15;
   public static int SCORE_STEP = 100;
   /**
    * Upper bound that onLevelComplete clamps totalScore to.
    */
   public static int MAX_SCORE = 999999999;
   public static int[][] baseScores;

   public static void load() {
      saveFile = Gdx.files.local("save1");
      configFile = Gdx.files.local("config");
      // Every cell starts locked, and then only stage 0, level 0 is opened, so a fresh game has
      // exactly one playable level.
      scores = new int[STAGE_COUNT][LEVEL_COUNT];

      for(int t = 0; t < STAGE_COUNT; ++t) {
         for(int i = 0; i < LEVEL_COUNT; ++i) {
            scores[t][i] = EMPTY_CELL;
         }
      }

      scores[0][0] = ZERO_CELL;
      achievements = new boolean[ACHIEVEMENT_COUNT];
      savedAchievements = new boolean[ACHIEVEMENT_COUNT];
      achievementList = new IntArray(ACHIEVEMENT_COUNT);
      soundMode = 0;
      debugDraw = false;
      finished = false;
      stage = 0;
      level = 0;
      // With no config file, the defaults set just above remain in effect.
      if (configFile.exists()) {
         DataInputStream stream = null;

         try {
            // The layout is one int followed by one boolean, and it must match the write order in
            // save().
            stream = new DataInputStream(configFile.read((int)configFile.length()));
            soundMode = stream.readInt();
            debugDraw = stream.readBoolean();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }

      // Progress is loaded after the defaults are set, so a missing save file leaves a fresh game
      // state.
      loadProgress();
   }

   /**
    * Overwrites the config file with soundMode and debugDraw; close() in finally flushes the
    * 32-byte buffer, which is enough for the 5 bytes written.
    */
   public static void save() {
      DataOutputStream stream = null;

      try {
         stream = new DataOutputStream(new BufferedOutputStream(configFile.write(false), 32));
         stream.writeInt(soundMode);
         stream.writeBoolean(debugDraw);
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

   }

   /**
    * Reads the save file in exactly the order saveProgress() writes it. If a read fails partway,
    * the fields already read keep their new values and the rest keep their previous ones.
    */
   private static void loadProgress() {
      if (saveFile.exists()) {
         DataInputStream stream = null;

         try {
            stream = new DataInputStream(new GZIPInputStream(saveFile.read()));
            finished = stream.readBoolean();
            stage = stream.readInt();
            level = stream.readInt();
            int j;
            int i;
            // Scores are stored row by row: all 20 levels of stage 0, then stage 1, then stage 2,
            // which makes 60 ints.
            for(j = 0; j < STAGE_COUNT; ++j) {
               for(i = 0; i < LEVEL_COUNT; ++i) {
                  scores[j][i] = stream.readInt();
               }
            }

            allEggsCollected = stream.readBoolean();

            for(j = 0; j < ACHIEVEMENT_COUNT; ++j) {
               achievements[j] = stream.readBoolean();
            }

            for(i = 0; i < ACHIEVEMENT_COUNT; ++i) {
               savedAchievements[i] = stream.readBoolean();
            }

            spikeHits = stream.readInt();
            brickBreaks = stream.readInt();
            flyOuts = stream.readInt();
            fastEats = stream.readInt();
            spicyEats = stream.readInt();
            invincibleEats = stream.readInt();
            totalScore = stream.readInt();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            try {
               // Null when the file is not compressed data: GZIPInputStream threw before reading.
               if (stream != null) stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }

   }

   /**
    * Rewrites the whole save file (write(false) does not append) through GZIP. Closing the stream
    * writes the GZIP trailer, so the close in finally is needed for a readable file.
    */
   public static void saveProgress() {
      DataOutputStream stream = null;

      try {
         stream = new DataOutputStream(new GZIPOutputStream(saveFile.write(false)));
         stream.writeBoolean(finished);
         stream.writeInt(stage);
         stream.writeInt(level);
         int j;
         int i;
         for(j = 0; j < STAGE_COUNT; ++j) {
            for(i = 0; i < LEVEL_COUNT; ++i) {
               stream.writeInt(scores[j][i]);
            }
         }

         stream.writeBoolean(allEggsCollected);

         for(j = 0; j < ACHIEVEMENT_COUNT; ++j) {
            stream.writeBoolean(achievements[j]);
         }

         for(i = 0; i < ACHIEVEMENT_COUNT; ++i) {
            stream.writeBoolean(savedAchievements[i]);
         }

         stream.writeInt(spikeHits);
         stream.writeInt(brickBreaks);
         stream.writeInt(flyOuts);
         stream.writeInt(fastEats);
         stream.writeInt(spicyEats);
         stream.writeInt(invincibleEats);
         stream.writeInt(totalScore);
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

   }

   /**
    * Writes the cell after the current one into v as (stage, level). For example, stage 0, level
    * 19 gives (1, 0), while stage 2, level 19 stays (2, 19).
    */
   public static void nextCell(Vector2 v) {
      int nextStage = stage;
      int nextLevel = level + 1;
      if (nextLevel >= LEVEL_COUNT) {
         ++nextStage;
         nextLevel = 0;
         // the last level of the last stage has no successor
         if (nextStage >= STAGE_COUNT) {
            --nextStage;
            nextLevel = LEVEL_COUNT - 1;
         }
      }

      v.x = (float)nextStage;
      v.y = (float)nextLevel;
   }

   /**
    * Advances the current selection to the next cell, so at the final cell the selection does not
    * change.
    */
   public static void syncSelection() {
      // Constants.tmpVector is shared scratch space, so its contents are only valid until the next
      // call that uses it.
      nextCell(Constants.tmpVector);
      stage = (int)Constants.tmpVector.x;
      level = (int)Constants.tmpVector.y;
   }

   /**
    * Score is eggs squared times 15, plus up to 100 for how little penalty was taken against the
    * cap. For example, with eggs = 3, penalty = 6 and cap 30: 9 * 15 = 135, plus 24 / 30 * 100 =
    * 80, gives 215.
    */
   public static int computeScore(int eggs, int penalty) {
      int cap = baseScores[stage][level];
      int adjusted = cap - penalty;
      // A penalty at or above the cap removes the whole time part but leaves the egg bonus.
      if (adjusted < 0) {
         adjusted = 0;
      }

      double bonus = Math.pow((double)eggs, 2.0) * (double)SCORE_FACTOR;
      // The int cast truncates any fraction of the sum.
      return (int)(bonus + (double)adjusted / (double)cap * (double)SCORE_STEP);
   }

   /**
    * Returns the index just before the first locked cell in the stage. For example, {2, 0, -1,
    * ...} gives 1, a locked first level gives -1, and a stage with no locked level gives 19.
    */
   public static int lastUnlockedLevel(int world) {
      for(int i = 0; i < LEVEL_COUNT; ++i) {
         if (scores[world][i] == EMPTY_CELL) {
            return i - 1;
         }
      }

      return LEVEL_COUNT - 1;
   }

   public static void onLevelComplete(int eggs, int score) {
      // The record only increases; a locked cell (-1) becomes unlocked as soon as 0 or more eggs
      // are reported.
      if (eggs > scores[stage][level]) {
         scores[stage][level] = eggs;
      }

      // 是否需要解锁关卡
      boolean unlockNeeded = true;
      // Any stage outside 0 to 2 leaves unlockNeeded true.
      switch(stage) {
         case 0:
            unlockNeeded = !(level == LEVEL_COUNT - 1 && stage0Unlocked);
            break;
         case 1:
            unlockNeeded = !(level == LEVEL_COUNT - 1 && stage1Unlocked);
            break;
         case 2:
            unlockNeeded = true;
      }

      if (unlockNeeded) {
         nextCell(Constants.tmpVector);
         int nextStage = (int)Constants.tmpVector.x;
         int nextLevel = (int)Constants.tmpVector.y;
         // Only a locked cell is opened, so an existing best egg count is never overwritten.
         if (scores[nextStage][nextLevel] == EMPTY_CELL) {
            scores[nextStage][nextLevel] = ZERO_CELL;
         }
      }

      totalScore += score;
      // Clamps the running total to MAX_SCORE (999999999).
      if (totalScore > MAX_SCORE) {
         totalScore = MAX_SCORE;
      }

      // 检查成就
      if (!achievements[ACH_SCORE_1000]) {
         // Each check runs only while its achievement is still false, so once earned an
         // achievement stays earned even if its condition no longer holds.
         achievements[ACH_SCORE_1000] = totalScore >= 1000;
      }
      if (!achievements[ACH_SCORE_5000]) {
         achievements[ACH_SCORE_5000] = totalScore >= 5000;
      }
      if (!achievements[ACH_SCORE_10000]) {
         achievements[ACH_SCORE_10000] = totalScore >= 10000;
      }
      if (!achievements[ACH_STAGE_0_FULL]) {
         achievements[ACH_STAGE_0_FULL] = isStageFull(0);
      }
      if (!achievements[ACH_STAGE_1_FULL]) {
         achievements[ACH_STAGE_1_FULL] = isStageFull(1);
      }
      if (!achievements[ACH_STAGE_2_FULL]) {
         achievements[ACH_STAGE_2_FULL] = isStageFull(2);
      }
      if (!achievements[ACH_STAGE_0_EGGS]) {
         // A stage counts as complete in eggs once its cells sum to 60 or more.
         achievements[ACH_STAGE_0_EGGS] = eggTotal(0) >= MIN_EGGS_PER_LEVEL * LEVEL_COUNT;
      }
      if (!achievements[ACH_STAGE_1_EGGS]) {
         achievements[ACH_STAGE_1_EGGS] = eggTotal(1) >= MIN_EGGS_PER_LEVEL * LEVEL_COUNT;
      }
      if (!achievements[ACH_STAGE_2_EGGS]) {
         achievements[ACH_STAGE_2_EGGS] = eggTotal(2) >= MIN_EGGS_PER_LEVEL * LEVEL_COUNT;
      }
      if (!achievements[ACH_ALL_EGGS]) {
         // Requires both the allEggsCollected flag and an exact total of 180 across the three
         // stages.
         achievements[ACH_ALL_EGGS] = allEggsCollected && eggTotal(0) + eggTotal(1) + eggTotal(2) == MIN_EGGS_PER_LEVEL * LEVEL_COUNT * STAGE_COUNT;
      }
      if (!achievements[ACH_SPIKE_20]) {
         achievements[ACH_SPIKE_20] = spikeHits >= 20;
      }
      if (!achievements[ACH_BRICK_20]) {
         achievements[ACH_BRICK_20] = brickBreaks >= 20;
      }
      if (!achievements[ACH_FLY_20]) {
         achievements[ACH_FLY_20] = flyOuts >= 20;
      }
      if (!achievements[ACH_FAST_20]) {
         achievements[ACH_FAST_20] = fastEats >= 20;
      }
      if (!achievements[ACH_SPICY_10]) {
         achievements[ACH_SPICY_10] = spicyEats >= 10;
      }
      if (!achievements[ACH_INVINCIBLE_10]) {
         achievements[ACH_INVINCIBLE_10] = invincibleEats >= 10;
      }
      if (!achievements[ACH_NO_EGG_LOSS]) {
         // Judged only on this completion: reporting 0 eggs grants it.
         achievements[ACH_NO_EGG_LOSS] = eggs == 0;
      }

      // 检查所有成就
      if (!achievements[ACH_ALL_ACHIEVEMENTS]) {
         boolean allDone = true;
         // Stops before the last index so this achievement does not depend on itself.
         for(int i = 0; i < ACHIEVEMENT_COUNT - 1; ++i) {
            if (!achievements[i]) {
               allDone = false;
               break;
            }
         }
         achievements[ACH_ALL_ACHIEVEMENTS] = allDone;
      }
   }

   /**
    * Sums the egg counts of one stage, skipping locked cells so that -1 does not reduce the total.
    */
   private static int eggTotal(int world) {
      int total = 0;

      for(int i = 0; i < LEVEL_COUNT; ++i) {
         if (scores[world][i] >= ZERO_CELL) {
            total += scores[world][i];
         }
      }
      return total;
   }

   /**
    * True only when every level in the stage has a positive egg count.
    */
   private static boolean isStageFull(int world) {
      for(int i = 0; i < LEVEL_COUNT; ++i) {
         // Both an unlocked level with 0 eggs and a locked level (-1) fail the check.
         if (scores[world][i] <= ZERO_CELL) {
            return false;
         }
      }
      return true;
   }

   /**
    * Takes the baseline that getChangedAchievements() compares against; calling it after reporting
    * changes stops the same ones from being reported again.
    */
   public static void backupAchievements() {
      System.arraycopy(achievements, 0, savedAchievements, 0, achievements.length);
   }

   /**
    * Returns the indices whose state differs from the last backup, which in practice are the ones
    * earned since then.
    */
   public static IntArray getChangedAchievements() {
      // Clears and refills the same shared list, so a caller's earlier result is overwritten by
      // the next call.
      achievementList.size = 0;

      for(int i = 0; i < ACHIEVEMENT_COUNT; ++i) {
         if (achievements[i] != savedAchievements[i]) {
            achievementList.add(i);
         }
      }

      return achievementList;
   }

   public static int countAchievements() {
      int count = 0;

      for(int i = 0; i < ACHIEVEMENT_COUNT; ++i) {
         if (achievements[i]) {
            ++count;
         }
      }

      return count;
   }

   static {
      // The cap per [stage][level] used by computeScore; every cell is 30, which makes the time
      // part of a score penalty / 30 * 100 short of 100.
      baseScores = new int[][]{{30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}, {30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}, {30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}};
   }
}
