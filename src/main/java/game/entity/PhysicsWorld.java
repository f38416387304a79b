/*
 * Owns the Box2D world for a level and acts as its contact listener, turning contacts between the
 * chicken and other level objects into state changes. Callbacks run inside world.step, where Box2D
 * forbids changing bodies. Body moves, impulses, activation changes and destruction therefore go
 * into queues whose entries come from pools, and flush applies them afterwards and frees the
 * entries. advance separately gathers touching chicken-fan contacts and applies fan wind in fixed
 * steps of 1/30 s. matchedPair is one scratch array shared by every callback, so its contents hold
 * only until the next matchPair call.
 */
package game.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;

import app.util.Constants;
import app.core.ServiceLocator;
import app.game.GameState;

public final class PhysicsWorld implements ContactListener {
  public static final int levelWidth = Constants.LEVEL_WIDTH,
      levelHeight = Constants.LEVEL_HEIGHT;
  public static final Vector2 GRAVITY = new Vector2(0, -15f);
  /**
   * Time not yet used up by advance's fixed 1/30 s wind steps, carried over between calls.
   */
  private float accumulator;
  /**
   * Reusable temporary impulse vector.
   */
  private final Vector2 tmpImpulse = new Vector2();
  /**
   * Output of matchPair, overwritten by each call; read it right after the call that filled it.
   */
  private transient Object[] matchedPair = new Object[2];
  public ServiceLocator host;
  public World world;
  /**
   * Bodies queued for destruction at the next flush.
   */
  public Array<Body> bodiesToDestroy;
  public Array<BodyToggle> bodyToggles;
  /**
   * Impulses to be applied at the next flush.
   */
  public Array<Impulse> pendingImpulses;
  /**
   * Body positions to be set at the next flush.
   */
  public Array<Impulse> pendingTransforms;
  /**
   * Touching chicken-fan pairs gathered by advance, each at most once, freed back to pairPool
   * after a wind step.
   */
  private Array<ContactPair> collisionPairs;
  private Pool<Impulse> impulsePool;
  private Pool<BodyToggle> togglePool;
  private Pool<ContactPair> pairPool;
  public PhysicsWorld(ServiceLocator aHost) {
    host = aHost;
    // The second argument lets idle bodies sleep, which is why flush wakes the bodies it
    // activates.
    this.world = new World(GRAVITY, true);
    this.world.setContactListener(this);
    this.bodiesToDestroy = new Array<Body>();
    this.bodyToggles = new Array<BodyToggle>();
    this.pendingImpulses = new Array<Impulse>();
    this.pendingTransforms = new Array<Impulse>();
    this.collisionPairs = new Array<ContactPair>();
    // Pools start with room for 20 entries and keep at most 100 freed ones (4 and 20 for pairs);
    // freed objects beyond that are dropped.
    this.impulsePool = new ReflectionPool<Impulse>(
        Impulse.class, 20, 100);
    this.togglePool = new ReflectionPool<BodyToggle>(
        BodyToggle.class, 20, 100);
    this.pairPool = new ReflectionPool<ContactPair>(
        ContactPair.class, 4, 20);
  }
  /**
   * Queues a body for destruction at the next flush.
   * @param body to be destroyed
   */
  public final void destroyLater(Body body) {
    bodiesToDestroy.add(body);
  }
  public final void queueBodyState(Body body,
      boolean active, boolean resetVelocity) {
    bodyToggles.add(togglePool
        .obtain()
        .set(body, active, resetVelocity));
  }
  /**
   * @param delta of last update
   */
  public final void step(float delta) {
    // Uses 16 velocity and 16 position iterations; clearForces then drops the forces applied
    // during this step.
    world.step(delta, 16, 16);
    world.clearForces();
  }
  /**
   * Applies the queues in a fixed order: transforms, impulses, activation changes, and destruction
   * last, so a body queued both for a change and for destruction is still alive when the change is
   * applied. Each entry is freed to its pool and each list is cleared.
   */
  public final void flush() {
    for (Impulse i : pendingTransforms) {
      Body body = i.body;
      Vector2 pos = i.force;
      // Each body in pendingTransforms must carry a LevelObject as user data. Its placement angle
      // is converted to radians and reused, so only the position changes, and update(0) then runs
      // the object's update with no elapsed time.
      LevelObject levelObj = (LevelObject) body.getUserData();
      float radAngle = levelObj.placement.angle * MathUtils.degreesToRadians;
      body.setTransform(pos, radAngle);
      levelObj.update(0);
      impulsePool.free(i);
    }
    pendingTransforms.clear();
    // Linear impulse
    for (Impulse i : pendingImpulses) {
      Body body = i.body;
      Vector2 point = body.getPosition();
      // The impulse acts at the body's centre, so it changes linear velocity without adding spin,
      // and true wakes a sleeping body.
      body.applyLinearImpulse(i.force, point, true);
      impulsePool.free(i);
    }
    pendingImpulses.clear();
    for (BodyToggle i : bodyToggles) {
      Body body = i.body;
      boolean active = i.active;
      // Velocity is cleared before setActive, and activated bodies are also woken so they are
      // simulated right away.
      if (i.resetVelocity) {
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
      }
      body.setActive(active);
      if (active) body.setAwake(true);
      togglePool.free(i);
    }
    bodyToggles.clear();
    // Destroy queued bodies
    for (Body body : bodiesToDestroy) {
      world.destroyBody(body);
    }
    bodiesToDestroy.clear();
  }
  /**
   * Drops every queued entry without applying it or returning it to its pool; bodies queued for
   * destruction are not destroyed.
   */
  public final void clearQueues() {
    bodiesToDestroy.clear();
    bodyToggles.clear();
    pendingImpulses.clear();
    pendingTransforms.clear();
    collisionPairs.clear();
  }
  /**
   * Breaks a bouncy block that the chicken hit hard enough.
   */
  private void onStrongImpact(Contact contact, ContactImpulse impulse) {
    if (!matchPair(contact, Chicken.class, BouncyBlock.class, matchedPair))
      return;
    Chicken chicken = (Chicken) matchedPair[0];
    BouncyBlock bouncyBlock = (BouncyBlock) matchedPair[1];
    // Only a chicken in state 0 or 1 against an active bouncy block counts.
    if ((chicken.getState() == 0
        || chicken.getState() == 1)
        && bouncyBlock.getState() == BouncyBlock.STATE_ACTIVE) {
      // The largest normal impulse decides. With impulses 0.4 and 1.3, the maximum of 1.3 exceeds
      // 1, so the block starts dying and spikeHits grows. Because the maximum starts at 0, a
      // contact with no positive impulse never breaks the block.
      float impulses[] = impulse.getNormalImpulses();
      float imp = 0;
      for (int i = 0; i < impulses.length; i++) {
        if (impulses[i] > imp)
          imp = impulses[i];
      }
      if (imp > 1.0f) {
        bouncyBlock.setState(BouncyBlock.STATE_DYING);
        GameState.spikeHits++;
      }
      return;
    }
  }
  /**
   * Collects chicken and fan contacts and applies the fans' wind
   * at a fixed time step.
   * @param delta of last update
   */
  public final void advance(float delta) {
    // Pairs are gathered on every call, but wind is applied only once more than 1/30 s has built
    // up.
    accumulator += delta;
    // Collisions
    for (Contact contact : world.getContactList()) {
      if (!contact.isTouching()) {
        continue;
      }
      boolean match = false;
      // Fixture user data is compared with == against a boxed 1. Integer caches small values, so a
      // fixture tagged with 1 matches. Because sensorId is never null, all stays false and the
      // sensor check always applies.
      Integer sensorId = 1;
      Fixture fa = contact.getFixtureA();
      Fixture fb = contact.getFixtureB();
      Object a = fa.getBody().getUserData();
      Object b = fb.getBody().getUserData();
      boolean all = sensorId == null;
      // Follows the same ordering rule as matchPair: matchedPair[0] gets the chicken and
      // matchedPair[1] the fan, whichever fixture each sits on.
      if (Chicken.class.isInstance(a)
          && Fan.class.isInstance(b)
          && (all || fb.getUserData() == sensorId)) {
        matchedPair[0] = a;
        matchedPair[1] = b;
        match = true;
      } else if (Chicken.class.isInstance(b)
          && Fan.class.isInstance(a)
          && (all || fa.getUserData() == sensorId)) {
        matchedPair[1] = a;
        matchedPair[0] = b;
        match = true;
      }
      if (match) {
        Chicken chicken = (Chicken) matchedPair[0];
        Fan fan = (Fan) matchedPair[1];
        ContactPair pair = pairPool.obtain();
        pair.set(chicken, fan);
        // contains with false compares by equals, that is, the same chicken and fan. A duplicate
        // goes back to the pool, so a pair seen in several contacts or in several advance calls is
        // stored once.
        if (collisionPairs.contains(pair, false)) {
          pairPool.free(pair);
        } else {
          collisionPairs.add(pair);
        }
      }
    }
    // Wind
    while (accumulator > 0.033333335f) {
      accumulator -= 0.033333335f;
      for (ContactPair tuple : collisionPairs) {
        Chicken chicken = tuple.chicken;
        Fan fan = tuple.fan;
        Vector2 chickenPos = chicken.getBody().getPosition();
        Vector2 fanPos = fan.getBody().getPosition();
        // Centre-to-centre distance in world units; every wind impulse scales with its inverse.
        float distance = (float) Math.sqrt(
            (fanPos.x - chickenPos.x) * (fanPos.x - chickenPos.x)
            + (fanPos.y - chickenPos.y) * (fanPos.y - chickenPos.y));
        float collisionAngle =wrapRadians(MathUtils.atan2(
            fanPos.y - chickenPos.y, fanPos.x - chickenPos.x));
        // The fan's facing angle, wrapped into -π..π, gives the forward wind direction;
        // collisionAngle points from the chicken to the fan.
        float bodyAngle = wrapRadians(fan.getBody().getAngle());
        if (fan.hasLineOfSight(chicken)) {
          // A chicken in any state but 1 is slowed to 92.5% of its velocity each step, pushed
          // along the fan's facing and pushed away from the fan. At distance 2, the forward
          // impulse is 6.75 × 0.6 / 2 = 2.025 and the away impulse is 6.75 × 0.4 / 2 = 1.35.
          if (chicken.getState() != 1) {
            Vector2 vel = chicken.getBody().getLinearVelocity();
            chicken.getBody().setLinearVelocity(vel.scl(0.925f));
            // Apply a fraction of force forward to chicken.
            tmpImpulse.set(
                (float)(1 / distance * 6.75f * 0.6
                    * Math.cos(bodyAngle)),
                (float)(1 / distance * 6.75f * 0.6
                    * Math.sin(bodyAngle))
                );
            chicken.getBody().applyLinearImpulse(
                tmpImpulse, chicken.getBody().getPosition(), true);
            // The rest against chicken
            tmpImpulse.set(
                (float)(-1 / distance * 6.75f * 0.4
                    * Math.cos(collisionAngle)),
                (float)(-1 / distance * 6.75f * 0.4
                    * Math.sin(collisionAngle))
                );
            chicken.getBody().applyLinearImpulse(
                tmpImpulse, chicken.getBody().getPosition(), true);
            // Torque grows with the sum of both angles; with 0.5 rad each, it is 0.1.
            chicken.getBody().applyTorque(
                (collisionAngle + bodyAngle) * 0.1f, true);
          } else if (chicken.getState() == 1) {
            tmpImpulse.set(
                (float)(1 / distance * 6.75f
                    * Math.cos(bodyAngle) * 0.65f),
                (float)(1 / distance * 6.75f
                    * Math.sin(bodyAngle) * 0.65f)
                );
            chicken.getBody().applyLinearImpulse(
                tmpImpulse, chicken.getBody().getPosition(), true);
          }
        }
        pairPool.free(tuple);
      } // for pairs
      collisionPairs.clear();
    } // Fixed time step
  }

  /**
   * Conditionally disable contact.
   */
  @Override public final void preSolve(Contact contact, Manifold oldManifold) {
    // A chicken in state 1 passes through every Block because the contact is disabled for this
    // step; beginContact has still run for the touch, and that is where state 1 breaks blocks.
    if (matchPair(contact, Chicken.class, Block.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      if (chicken.getState() == 1) {
        contact.setEnabled(false);
      }
      return;
    }
  }
  @Override public final void postSolve(
      Contact contact, ContactImpulse impulse) {
    // Conditionally break fragile block
    if (matchPair(contact, Chicken.class, Block.class, matchedPair)) {
      Chicken chick = (Chicken) matchedPair[0];
      Block block = (Block) matchedPair[1];
      // Only blocks of material 0 in state 0 break from impact, and only under a chicken in state
      // 0 or 1. The largest normal impulse must exceed 1: a maximum of 1.4 sends the block to
      // state 3, while 0.9 leaves it intact.
      if ((chick.getState() == 0
          || chick.getState() == 1)
          && block.getState() == 0
          && block.material == 0) {
        float impulses[] = impulse.getNormalImpulses();
        float maxImp = 0;
        for (int i = 0; i < impulses.length; i++) {
          if (impulses[i] > maxImp)
            maxImp = impulses[i];
        }
        Gdx.app.log("postSolveChickenWithFragileTerrain",
            "impulses max = " + maxImp);
        if (maxImp > 1f) {
          block.setState(3);
          GameState.brickBreaks++;
        }
      }
    }
    // Runs for every postSolve contact after the fragile-block check and refills matchedPair
    // itself.
    onStrongImpact(contact, impulse);
  }
  @Override public final void endContact(Contact contact) {
  }
  /**
   * Each matchPair test below refills matchedPair, so each block reads its objects right after its
   * own test. The blocks are independent, and a contact matches more than one only if its objects
   * fit several class pairs.
   */
  @Override public final void beginContact(Contact contact) {
    // Chicken with PowerUp
    if (matchPair(contact, Chicken.class, PowerUp.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      PowerUp powerup = (PowerUp) matchedPair[1];
      // Only an active power-up in state 0 reacts, and only to a chicken in state 0 or 1. Each
      // case then calls setState(3), so the power-up does not react again.
      if ((chicken.getState() == 0
          || chicken.getState() == 1)
          && powerup.getState() == 0) {
        switch (powerup.type) {
          case 1:
            // The impulse is the chicken's velocity direction at length 15: a velocity of (3, 4)
            // gives (9, 12). cpy keeps nor and scl from altering the body's velocity vector, and a
            // zero velocity stays zero after nor, giving no push.
            Vector2 direction = chicken.getBody().getLinearVelocity().cpy();
            direction.nor();
            direction.scl(15.0f);
            Body body = chicken.getBody();
            pendingImpulses.add(
                impulsePool.obtain().set(body, direction));
            // Destroy
            powerup.setState(3);
            chicken.launch();
            GameState.invincibleEats++;
            Gdx.app.log("------\n Chicken contact powerup", "TYPE_IMPULSE");
            break;
          case 2:
            // Destroy
            powerup.setState(3);
            chicken.setState(1);
            GameState.spicyEats++;
            Gdx.app.log("------\n Chicken contact powerup", "TYPE_STONE");
            break;
          case 0:
            powerup.setState(3);
            Gdx.app.log("------\n Chicken contact PowerUp", "TYPE_EGG");
            break;
        }
      }
    }
    // Chicken with SensorBody
    if (matchPair(contact, Chicken.class, SensorBody.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      SensorBody sens = (SensorBody) matchedPair[1];
      // Only sensors of kind 0 react, and only to a chicken in state 0 or 1; the sensor's pair
      // starts dying in the same callback.
      if (sens.kind == 0
          && (chicken.getState() == 0
          || chicken.getState() == 1)) {
        // Move the chicken to the target's position
        Body body = chicken.getBody();
        Vector2 place = sens.pair.exit.getBody().getPosition();
        // At flush the chicken moves to the position of the pair's exit and keeps its own
        // angle.
        pendingTransforms.add(
            impulsePool.obtain().set(body, place));
        sens.pair.setState(SensorBody.STATE_DYING);
      }
    }
    // Chicken with Ball
    if (matchPair(contact, Chicken.class, Ball.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      Ball ball = (Ball) matchedPair[1];
      // Only state 0 counts here; a chicken in state 1 is not affected by a Ball.
      if (chicken.getState() == 0
          && ball.getState() == 0) {
        chicken.setState(4);
        GameState.flyOuts++;
      }
    }
    // Chicken with Block
    if (matchPair(contact, Chicken.class, Block.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      Block block = (Block) matchedPair[1];
      // A chicken in state 1 breaks any block in state 0 on first touch, whatever its material or
      // impact strength, unlike postSolve, which needs material 0 and an impulse above 1.
      if (chicken.getState() == 1
          && block.getState() == 0) {
        block.setState(3);
        GameState.brickBreaks++;
      }
    }
    // Chicken with ExitHole
    if (matchPair(contact, Chicken.class, ExitHole.class, matchedPair)) {
      Chicken chicken = (Chicken) matchedPair[0];
      ExitHole exit = (ExitHole) matchedPair[1];
      // The exit must be in state 0, the only state in which its sensor body is active. The
      // chicken goes to state 6 and the exit starts closing.
      if ((chicken.getState() == 0
          || chicken.getState() == 1)
          && exit.getState() == 0) {
        chicken.setState(6);
        exit.setState(3);
      }
    }
  }
  /**
   * Finds a pair of objects matching the given classes.
   * @param candidates a 2 element array receiving the matched objects
   *   in the order of the given classes
   * @return true if two objects match or false
   */
  private static boolean matchPair(
      Contact contact,
      Class<?> a, Class<?> b,
      Object[] candidates) {
    // Tries both fixture orders, so candidates[0] is always the instance of a and candidates[1]
    // the instance of b. With no match, the array keeps its old contents; if both objects fit both
    // classes, the first order wins.
    boolean match = false;
    Object objA = contact.getFixtureA().getBody().getUserData();
    Object objB = contact.getFixtureB().getBody().getUserData();
    if (a.isInstance(objA)
      && b.isInstance(objB)) {
      match = true;
        candidates[0] = objA;
        candidates[1] = objB;
      } else if (a.isInstance(objB)
          && b.isInstance(objA)) {
      match = true;
        candidates[1] = objA;
        candidates[0] = objB;
      }
    return match;
  }
  private static float wrapRadians(float angle) {
    // Corrects by a single turn only: 4 rad becomes 4 − 2π ≈ −2.28, but inputs more than one turn
    // outside the range stay outside it.
    if (angle < -Math.PI) {
      angle += Math.PI * 2;
    }
    if (angle > Math.PI) {
      angle -= Math.PI * 2;
    }
    return angle;
  }
  /**
   * Applies the same single-turn wrap in degrees: 270 becomes −90, and 540 becomes 180.
   */
  public static float wrapDegrees (float deg) {
    float angle = deg;
    if (angle < -180) {
      angle += 360;
    }
    if (angle > 180) {
      angle -= 360;
    }
    return angle;
  }
}
