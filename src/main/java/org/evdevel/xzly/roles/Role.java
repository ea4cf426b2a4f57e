/*
 * A fighting character that tracks hit points, rage (nuqi) and four timed status flags, and drives
 * itself through ArcticAction's animation callbacks. act picks a random opposing target once the
 * attack delay has passed, onUpdate runs normal() while standing, and normal() either walks toward
 * the target, casts a JSON-described skill, or plays the FIGHT animation. Damage is applied on a
 * late frame of FIGHT or SKILL, and onActEnd then resets the cooldown and target. The target is
 * shared between these methods only as an id in mubiao, looked up through world. setWorld,
 * setRoleData and setId must run before act, because act, normal and getDelay dereference world,
 * roleData and id.
 */
package org.evdevel.xzly.roles;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.IWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.xzly.datas.EffectData;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.RoleData;
import org.evdevel.xzly.drawables.RoleNameFrame;
import org.evdevel.xzly.effects.Effect;
import org.evdevel.xzly.enums.SceneType;
import org.evdevel.xzly.utils.Singleton;

public class Role extends ArcticAction {
	public String rolename;
	public RoleData roleData;
	public float hp;
	public float nuqi;
	public float maxhp;
	public float maxnuqi;
	public boolean kuangluan, xuanyun, shihua, duhua;

	/**
	 * NORMAL to SKILL are animation indices passed to playAction, while PLAYER, ENEMY and NPC_2
	 * are side values stored in role, so ENEMY and WALKING both being 1 does not clash.
	 */
	public static final int NORMAL = 0;
	public static final int WALKING = 1;
	public static final int FIGHT = 2;
	public static final int ENEMY = 1;
	public static final int NPC_2 = 2;
	public static final int WOUND = 3;
	public static final int DEATH = 4;
	public static final int SKILL = 5;

	public static final int PLAYER = 0;

	public RoleNameFrame rolenameLabel;

	/**
	 * Non-null while a cast skill's effects wait to be spawned; normal() will not start another
	 * skill until onSkill clears it.
	 */
	protected List<Effect> currenteffect;
	/**
	 * Wall-clock millis of the last finished attack; 0 means unset, and act fills it on the first
	 * battlefield update.
	 */
	protected long lastfight;
	protected Integer id,mubiao;
	protected boolean death = false;
	protected IWorld world;
	public int lev;
	protected int historyFrameIndex = -1;// 历史播放序列号，用于判断是否播放完

	protected Runnable runnable;
	/**
	 * walkdis is the distance left on the current walk, walkspeed is scaled by delta*100 per
	 * update, and attdis is a horizontal range checked against dis().
	 */
	protected float walkdis = 0, walkspeed = 3, attdis = 300;
	protected int role;
	protected Vector2 dir = new Vector2(0, 0);
	protected List<JSONObject> skills = new ArrayList<JSONObject>();
	public Random random = new Random();
	public float px, py;
	public boolean tigaofangyu;// 是否提高防御
	public enum Fight {
		Near, Far
	}

	public Fight fight = Fight.Near;

	public Role(Anim[] anims, TextureRegion... texs) {
		super(anims, texs);
		this.drawScale = 0.5f;

		setSpeed(120);
	}

	public void setAsRole(int role) {
		this.role = role;
	}

	public int getRole() {
		return role;
	}

	/**
	 * Starts at full health with 20 of 100 rage.
	 */
	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
		hp = roleData.getHp();
		maxhp = hp;
		nuqi = 20;
		maxnuqi = 100;

	}

	@Override
	public void playAction(int index) {
		if(death)
			return;
		// A hit does not interrupt a skill or attack animation, or a poisoned, petrified or
		// stunned role, so those animations run to their end.
		if ((index == WOUND && (getAnimIndex() == SKILL || getAnimIndex() == FIGHT||duhua || shihua||xuanyun))) {
			return;
		}
		// Once death is set, every later playAction call returns early; only forceAction still
		// changes the animation.
		if (index == DEATH) {
			death = true;

		}
		super.playAction(index);
	}

	public int[][] getData() {
		return new int[][] { new int[5] };
	}

	public void setSkills(HeroData hd) {

	}

	/**
	 * Skips the death and wound guards of playAction.
	 */
	public void forceAction(int index) {
		super.playAction(index);
	}

	public void setMubiao(Integer id) {
		mubiao = id;
	}
	public Integer getMubiao() {
		return mubiao;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getId() {
		return id;
	}
	public void setWorld(IWorld world) {
		this.world = world;
	}

	public void normal() {// 站的时候

		if(world.getSceneType()==SceneType.BATTLEFIELD){
			if (mubiao==null) {// 没有目标，就移回原始位置
			
				
				// Within one pixel of px counts as home, so the role does not jitter around its
				// start point.
				if (this.getX() < px - 1 || this.getX() > px + 1) {// 移向原始位置
					walkTo(px, py, 5, new Runnable() {
						@Override
						public void run() {
							resetDir(null);
						}
					});
				} else {
					resetDir(null);
				}
			} else {
				Role role = world.findRole(mubiao);
				if (role != null) {
					if (dis(role) <= attdis) {
						try {
							resetDir(role);
							/**********释放技能*************/
							for (int i = 0; i < skills.size(); i++) {
								JSONObject skill = skills.get(i);
								//消耗怒气
								float xiaohao = skill.getInt("xiaohao");
								// Skills are tried in list order and the first one that is
								// affordable and passes its roll is cast. With shifanggailv
								// "0.25", 25 > nextInt(100) holds for draws 0 to 24, a 25% chance.
								if(xiaohao<=nuqi){
									//释放概率达成
									if(Float.valueOf(skill.getString("shifanggailv"))*100>random.nextInt(100)){
										nuqi-=xiaohao;
										
										// 施法中的时候不在释放技能
										if (currenteffect == null) {
											// The first four characters of the skill code select
											// the EffectData.
											EffectData effectData = EffectData.create(skill.getString("code").substring(0, 4));
											effectData.setData(Float.valueOf(skill.getString("shanghaixishu")));
											currenteffect = effectData.createEffect(this, world);// 这个技能的效果
											playAction(SKILL);
											effectData.playSkillSound();
											return;
										}
									}
								}
							}

							// No skill fired, so a normal attack starts.
							playAction(FIGHT);
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// 不在攻击范围内，走向目标
						walkTo(role.getX(), role.getY(), 5, null);
					}
				} else {
					// The target is gone, so a random role of the other side becomes the new
					// target; with none left, mubiao stays null.
					mubiao=null;
					int nextrole = this.role == Role.PLAYER ? Role.ENEMY: Role.PLAYER;

					List<Role> lis = world.findRoles(nextrole);
					if (lis.size() > 0) {
						Role r = lis.get(random.nextInt(lis.size()));
						mubiao = r.getId();
					}
				}
			}
		}
	}
	/**
	 * 攻击(applyDamage)==公式==物理攻击力×(1＋技能加权)×(1－对方物理防御÷(对方物理防御＋400))
	 * @param data 技能等级系数
	 * @param role
	 * @return
	 */
	public float getShangHai(float data,Role role){
		// Example: att 100, data 0.5, target def 400 gives 100 × 1.5 × (1 − 400/800) = 75. The 1f
		// forces float division.
		return ((roleData.getAtt())*(1+data))*(1-(role.roleData.getDef()*1f/(role.roleData.getDef()+400)));
	}
	/**
	 * 命中(chanceToHit)=90%+(攻击者等级－被攻击者等级)×3%+(攻击准确度－防方闪避力)÷1000）
	 * @param role
	 * @return
	 */
	public boolean isMingZhong(Role role){
		float mingzhong;
		int type = world.getType();
		// World types 0 and 2 count the attacker's level twice. With equal levels and hit in the
		// else branch, mingzhong is 0.9, and 90 > nextInt(100) holds for 90 of 100 draws; at 1.0
		// or more every roll hits.
		if (type == 0 || type == 2) {
			mingzhong = 0.9f + ((this.lev *2 - role.lev) * 0.03f)+ ((roleData.getHit() - role.roleData.getHit()) / 1000);
		}else{
			mingzhong = 0.9f + ((this.lev  - role.lev) * 0.03f)+ ((roleData.getHit() - role.roleData.getHit()) / 1000);
		}
		boolean ismingzhong=(mingzhong*100)>random.nextInt(100);
		if(!ismingzhong)
			world.dropBlood(getX(), getY() + getHeight() - 20,"未命中", "blue");
		
		return ismingzhong;
	}
	public void setLev(int lev){
		this.lev = lev;
	}
	// 普通攻击
	protected void onFight(Role role) {
		 onFight(role, attdis);
	}
	protected void onFight(Role role, float dis) {
		if (role.death) // 已经死亡
			return;
		if (dis(role) <= dis) {// 掉血
			if(isMingZhong(role)){
				resetDir(role);
				// Rage grows by 5 but never past maxnuqi; at 97 it gains only 3.
				nuqi += Math.min(maxnuqi - nuqi, 5);
				role.onWound(getShangHai(0,role));
				playAttSound();
			}
		} else {
			// Out of range, the swing still shows the miss text.
			world.dropBlood(getX(), getY() + getHeight() - 20,"未命中", "blue");
		}
	}
	public void playAttSound(){}
	public void zhiliao(float data){
		if(death)
			return;
		// data is a fraction of maxhp, and the shown amount is taken before the cap, so it can
		// exceed the real gain.
		float zl=maxhp*(data);
		hp+=zl;
		world.dropBlood(getX(), getY() + getHeight() - 20,"+"+(int)Math.floor(zl), "jiaxue");
		if (hp>maxhp) {
			hp=maxhp;
		}
	}
	// 技能攻击
	public void jineng(Role role,float dis, float data) {
		if (role.death) // 已经死亡
			return;
		// Unlike the other skills, this one ignores dis and attdis.
		if (isMingZhong(role))
			role.onWound(getShangHai(data,role));
	}
	public void kuangluan(Role role,float dis, float data) {
		if (role.death) // 已经死亡
			return;
		if(dis<=attdis)
		{
			if (isMingZhong(role)){
				role.onWound(getShangHai(data,role));
				// An already enraged target takes damage but its 5-second timer is not restarted.
				if(!role.kuangluan){
					role.kuangluan=true;
					role.setColor(Color.RED);
					final Role r = role;
					Timer.instance().scheduleTask(new Timer.Task() {
						@Override
						public void run() {
							r.kuangluan=false;
							r.setColor(255,255,255,255);
						}
					}, 5);
				}
			
			}	
		}
	}
	public void tigaofangyuli(float data) {
		// Raises defence only once, by writing into roleData, so every getShangHai against this
		// role sees it. Def 200 with data 0.5 becomes 300.
		if(!tigaofangyu){
			tigaofangyu=true;
			int def = (int) (roleData.getDef() * (1 +data));
			roleData.setDef(def);
		}
		
	}
	
	public void xuanyun(Role role,float dis, float data) {
		// Stun lasts 2 seconds, during which act returns early, so the target neither moves nor
		// animates.
		if (role.death || role.xuanyun) // 已经死亡或已眩晕
			return;
		if(dis<=attdis)
		{
			if (isMingZhong(role)){
				role.onWound(getShangHai(data,role));
				role.xuanyun=true;
				final Role r = role;
				Timer.instance().scheduleTask(new Timer.Task() {
					@Override
					public void run() {
						r.xuanyun=false;
					}
				}, 2);
			
			}	
		}
	}
	
	public void xixue(Role role,float dis, float data) {
		if (role.death ) // 已经死亡
			return;
		if(dis<=attdis)
		{
			if (isMingZhong(role)){
				float sh = getShangHai(data,role);
				role.onWound(sh);
				// zhiliao takes a share of maxhp: 30% of the damage dealt
				zhiliao(0.3f*sh/maxhp);
			}	
		}
	}
	
	/**
	 * Deals no damage; data is the petrify time in seconds.
	 */
	public void shihua(Role role,float dis, float data) {
		if (role.death || role.shihua) // 已经死亡或已石化
			return;
		if(dis<=attdis)
		{
			if (isMingZhong(role)){
				role.shihua=true;
				role.setColor(Color.DARK_GRAY);
				final Role r = role;
				Timer.instance().scheduleTask(new Timer.Task() {
					@Override
					public void run() {
						r.shihua=false;
						r.setColor(255,255,255,255);
					}
				}, data);
			
			}	
		}
	}
	
	
	public void duhua(Role role,final float dis, final float data) {

		if (role.duhua||role.death||dis>attdis||!isMingZhong(role)) // 已中毒、已经死亡、超出范围或未命中
			return;
			role.duhua=true;
			final Role r = role;
			role.setColor(Color.GREEN);
			// Each tick deals 1% of maxhp. (int)data is taken before doubling, so data 2.7 gives
			// 4. With data 3, ticks 1 to 6 each deal damage and the sixth clears the flag and
			// tint.
			Timer.instance().scheduleTask(new Timer.Task() {
				int t = 0;
				@Override
				public void run() {
					if (!r.death) {
						if (r.duhua) {
							r.onWound(r.maxhp*0.01f);
						}
						t++;
						if (t==(int)data*2) {
							r.duhua = false;
							r.setColor(255,255,255,255);
						}
					}
				}
			}, 0, 0.5f, (int)data*2);
	}

	/**
	 * Every hit adds 10 rage, capped. At zero hp the role leaves the world and loses its target
	 * and statuses before DEATH plays.
	 */
	protected void onWound(float shanghai) {
		hp -= shanghai;
		nuqi += Math.min(maxnuqi - nuqi, 10);
		world.dropBlood(getX(), getY() + getHeight() - 20,"-"+(int)Math.floor(shanghai), "jianxue");
		System.out.println(rolename + " 受伤 " + shanghai);
		if (hp <= 0) {
			hp = 0;
			world.removeRole(this);
			setMubiao(null);//清空mubiao
			kuangluan = false;
			duhua = false;
			shihua = false;
			xuanyun = false;
			this.setColor(255,255,255,255);
			playAction(DEATH);
			playDeadSound();
			return;
		}
		// playAction may suppress this, as described there.
		playAction(WOUND);
	}
	public void playDeadSound(){}
	@Override
	protected void onUpdate(float delta, int newAnimIndex,
			int currentFrameIndex, int maxFrameindex, boolean isNewFrme) {
		// Dispatched on every update with the current animation. FIGHT and SKILL react only on new
		// frames, so their frame-index check fires once per play.
		switch (newAnimIndex) {
		case NORMAL:
			normal();
			break;
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
				Role role = world.findRole(mubiao);
				if (role != null) {
					if(isNewFrme)
						fight(role,currentFrameIndex, maxFrameindex);
				}
			break;
		case SKILL:
			if (isNewFrme)
				onSkill(currentFrameIndex, maxFrameindex);
			break;
		default:
			break;

		}
	}

	public void onSkill(int currentFrameIndex, int maxFrameindex) {
		// The effects spawn only when currentFrameIndex reaches maxFrameindex - 1. The skill name
		// is the first effect's class name without package and "$1", lowercased, so
		// org.evdevel.xzly.effects.Fire$1 shows "fire".
		if (currentFrameIndex == maxFrameindex - 1) {
			if (currenteffect != null) {
				String icon = null;
				for (Effect e : currenteffect) {
					e.setPos();
					this.getParent().addActor(e);
					if (icon == null) {//显示技能名
						icon = e.getClass().getName().replace("org.evdevel.xzly.effects.", "").replace("$1", "").toLowerCase();
					}
				}
				if(icon!=null){
					world.showSkillName(icon);
				}
				currenteffect.clear();
				currenteffect = null;
			}
		} 
	}

	protected void fight(Role role,int currentFrameIndex, int maxFrameindex) {
			if (currentFrameIndex == maxFrameindex - 1) {
				onFight(role);
			} 
	}

	@Override
	protected void onActEnd(int newAnimIndex, float delta) {
		// FIGHT and SKILL end through resetTimes, which restarts the cooldown, drops the target
		// and returns to NORMAL.
		switch (newAnimIndex) {
		case DEATH:
			world.death(this);
			break;
		case WOUND:
			playAction(NORMAL);
			break;
		case FIGHT:
			resetTimes();
			break;
		case SKILL:
			resetTimes();
			break;

		default:
			break;
		}
	}

	@Override
	public void walkTo(float dstX, float dstY, float speed, Runnable runnable) {

		// A non-positive speed keeps the previous walkspeed. Walking from (0,0) to (30,40) gives
		// walkdis 50 and dir (0.6,0.8).
		if (speed > 0)
			this.walkspeed = speed;
		dir.x = dstX - getX();
		dir.y = dstY - getY();

		walkdis = dir.len();
		dir.nor();

		// Keeps an ongoing walk animation from restarting when the destination is re-aimed.
		if (getAnimIndex() != WALKING) {
			playAction(WALKING);
		}
		this.runnable = runnable;
	}

	protected void walk(float delta) {
		Role e = world.findRole(mubiao);
		// In the city the walk ends once the role is inside the target's ellipse from ovaldis.
		if(world.getSceneType()==SceneType.CITY)
		{
			if(e!=null){
				if(ovaldis(e)<=1){
					walkdis = 0;
				}
			}
		}
		if (walkdis <= 0) {
			walkdis = 0;
			
			if (runnable != null) {
				runnable.run(); // 在走之前已经设定过了
				runnable = null;
			}
			playAction(NORMAL);
			return;
		}
		// walkspeed 5 at delta 0.016 moves 8 pixels per update. The last step moves exactly
		// walkdis, so the role does not overshoot.
		float dis = walkspeed * delta * 100;
		if (walkdis <= dis) {
			setX(getX() + walkdis * dir.x);
			setY(getY() + walkdis * dir.y);
		} else {
			setX(getX() + dir.x * dis);
			setY(getY() + dir.y * dis);
		}
		walkdis -= dis;
		
		// On the battlefield normal() runs each step, so the role can start attacking or re-aim at
		// the target's current position.
		if(world.getSceneType()==SceneType.BATTLEFIELD)
		if(e!=null){
			if(e.dis(this) < attdis){//进入攻击范围
				walkdis=0;
			}
			normal();
		}else{//目标已不存在
			if(mubiao!=null){
				mubiao=null;
				int nextrole = role == Role.PLAYER ? Role.ENEMY
						: Role.PLAYER;
				List<Role> lis = world.findRoles(nextrole);
				if (lis.size() > 0) {
					Role r = lis.get(random.nextInt(lis.size()));
					mubiao = r.getId();
				}
				normal();
			}
			
		}
	}
	
	@Override
	public void act(float delta) {
		if(Singleton.getIntance().isPause( ))
			return;
		// Petrify and stun skip super.act too, freezing movement and animation.
		if(shihua||xuanyun)
			return;
		if (getAnimIndex() != NORMAL && walkdis > 0 && dir != null) {
			float ax = dir.x;
			// Moving right flips scale X negative, matching resetDir, where facing a role further
			// right is also negative.
			if (ax > 0) {
				setScaleX(-Math.abs(getScaleX()));
			} else if (ax < 0) {
				setScaleX(Math.abs(getScaleX()));

			}
		}
		// The followed role drags the camera, clamped to the range from w/2 to width - w/2 so the
		// view stays inside the background.
		if(id.intValue() == world.getGensuiId()){
			if(getAnimIndex()!=NORMAL){//紧跟着主角
				if(getX()>= world.getHomeBackgroud().w*0.5f && getX() <= world.getHomeBackgroud().getWidth() - world.getHomeBackgroud().w /2f){
					world.getHomeBackgroud().camera.position.x = getX();
				}else if(getX() < world.getHomeBackgroud().w*0.5f){
					world.getHomeBackgroud().camera.position.x = world.getHomeBackgroud().w*0.5f;
				}else{
					world.getHomeBackgroud().camera.position.x = world.getHomeBackgroud().getWidth() - world.getHomeBackgroud().w/ 2f;
				}
			}
		}
		if(world.getSceneType()==SceneType.BATTLEFIELD){
			if(lastfight == 0){
				lastfight = System.currentTimeMillis();
			}
			long now = System.currentTimeMillis();
			if(now - lastfight >= getDelay()){
				if(mubiao==null){//未找到目标
					int nextrole;
					// When enraged, the role picks targets from its own side instead: players pick
					// players and everyone else picks enemies.
					if(kuangluan){
						nextrole = role != Role.PLAYER ? Role.ENEMY: Role.PLAYER;
					}else{
						nextrole = role != Role.PLAYER ? Role.PLAYER: Role.ENEMY;
					}
					List<Role> lis = world.findRoles(nextrole);
					if (lis.size() > 0) {
						Role r = lis.get(random.nextInt(lis.size()));
						mubiao=r.getId();
					}
				}
			}
		}
		super.act(delta);
	}

	/**
	 * 两个角色之间的距离
	 * 
	 * @param other
	 * @return
	 */
	public float dis(Role other) {
		return Math.abs(getX() - other.getX());
	}
	/**
	 * A normalized ellipse with semi-axes 120 and 50, where values up to 1 mean inside. dx 60 and
	 * dy 25 give 0.25 + 0.25 = 0.5.
	 */
	public float ovaldis(Role other) {
		float dx= getX() - other.getX();
		float dy =  (getY() - other.getY());
		float a1 = 120*120;
		float a2 = 50*50;
		return (dx*dx)/a1 + (dy*dy)/a2;
	}

	/**
	 * 攻击间隔
	 */
	public long getDelay() {
		// spd 500 gives 900 ms, and higher spd shortens the delay. spd 0 makes the float division
		// infinite, so the delay rounds to Long.MAX_VALUE.
		return Math.round(0.9f * Math.pow(500f / roleData.getSpd(), 0.3f) * 1000);
	}

	/**
	 * The home spot that normal() walks back to when there is no target.
	 */
	public void setOldPosition(float x, float y) {
		this.px = x;
		this.py = y;
	}

	public void resetDir(Role r) {
		if (r == null) {
			// Without a target, players face one way and all other sides face the other.
			setScaleX(role == Role.PLAYER ? -Math.abs(getScaleX()): Math.abs(getScaleX()));
		} else {
			setScaleX(getX() <= r.getX() ? -Math.abs(getScaleX()): Math.abs(getScaleX()));
		}

	}

	public void resetTimes() {
		lastfight = System.currentTimeMillis();
		resetDir(null);
		setMubiao(null);
		playAction(NORMAL);
	}

}
