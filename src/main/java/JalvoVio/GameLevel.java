/*
 * Models one on-screen character: its HP, a tick-driven state machine, an 18-slot inventory, tile
 * collision, pickup and door events, a message box, and sprite, HUD and effect painting. Each tick
 * the caller runs update. For index 22 it first steers toward a target point, then advance steps
 * the current state's timers and moves through moveByDirection or moveOpposite. Those helpers ask
 * computeMove how far the 30-pixel TileMap grid allows, and with interaction enabled computeMove
 * also fires Stage item, door and scene events. startLevel must run before attacks, moves or
 * painting, because it creates hitBox and cursor.
 */
package JalvoVio;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields declared at the bottom of the class, such as inventory, cooldown and the can* flags, are
 * initialized with the ones here before any constructor body runs, in textual order. step2 and
 * stepLimit copy baseStep and baseSpeed, so they start at 5 and 4.
 */
public class GameLevel extends Walker {

    /** 最大 HP */
    protected int maxHp = 100;
    /** 基準步數 */
    protected int baseStep = 5;
    /** 基準移動速度 */
    protected int baseSpeed = 4;

    /** 關卡名稱 */
    protected String levelName;
    /** 當前 HP */
    protected int hp = 10;
    /** 移動/攻擊狀態（STATE_*） */
    protected int state = STATE_IDLE;

    /** 動畫影格索引 */
    protected int frame2 = 0;
    /** 當前動畫已執行步數 */
    protected int stepCount = 0;
    /** 動畫最大步數 */
    protected int maxSteps = 0;
    /** 通用計時器 */
    protected int timer = 2;

    /** 精靈繪製時的水平置中偏移 */
    protected int offsetX = 0;
    /** 腳底 Y 座標 */
    protected int boardTop = 0;
    /** 精靈影格寬度（像素） */
    protected int tileWidth = 0;
    /** 本幀是否移動過 */
    protected boolean moving = true;
    /** 長按移動旗標 */
    protected boolean holding = false;
    /** 閃爍計時器（>0 時顯示 HP 變化並閃爍） */
    protected int flashTimer = 0;

    /** 精靈寬度 */
    protected int spriteW = 34;
    /** 精靈高度 */
    protected int spriteH = 25;
    /** 碰撞框 */
    protected Rect hitBox = null;
    /** 與角色同步移動的方框 */
    protected Rect cursor = null;

    /** 當前步數 */
    protected int step2 = baseStep;
    /** 當前移動速度上限 */
    protected int stepLimit = baseSpeed;

    /** 上次 HP 差值（負數=傷害，正數=回復） */
    protected int hpDelta = 0;
    /** 特效動畫影格索引 */
    protected int animFrame = 0;

    /**
     * The inventory array made here replaces the null field initializer, and all 18 slots start at
     * -1, meaning empty. boardTop is the raw bottom of bounds here. setViewport and computeMove
     * later use the bottom minus 3.
     */
    public GameLevel(int x, int y, int width, int height, int type) {
        super(x, y, width, height, type);
        dx = 4;
        dy = 4;
        boardTop = bounds.getY() + bounds.getHeight();
        bounds.getWidth();
        inventory = new int[18];
        for(int slot = 0; slot < inventory.length; slot++)
            inventory[slot] = -1;

    }

    /**
     * 初始化關卡參數，設定角色屬性、物品欄、位置等。
     */
    public void startLevel(String sName, int index, int hp, int tileWidth) 
    {
        levelName = sName;
        setIndex(index);
        setMaxHp(hp);
        // changeHp measures against the current hp, so hpDelta becomes the new value minus the
        // previous hp (10 on a fresh object). A positive value also forces STATE_IDLE, while 0
        // leaves the state alone for advance to turn into STATE_DYING.
        changeHp(hp);
        dx = 4;
        dy = 4;
        this.tileWidth = tileWidth;
        // Centers the sprite cell inside bounds: a 30-wide bounds and a 24-wide tile give offsetX
        // 3, which paintPlayer adds to every draw.
        offsetX = (bounds.getWidth() - this.tileWidth) / 2;
        direction = 1;
        setState(STATE_IDLE);//閒置
        // Indexes 20 and 22 get a 34 by 25 attack box that setState can rotate. Every other index
        // gets a 30 by 30 box that setState only repositions.
        if(getIndex() != 20 && getIndex() != 22)
        {
            spriteW = 30;
            spriteH = 30;
            hitBox = new Rect(getX(), getY(), spriteW, spriteH);
        } else
        {
            spriteW = 34;
            this.spriteH = 25;
            hitBox = new Rect(getX(), getY(), spriteW, spriteH);
        }
        // cursor has to exist before setViewport, which positions it. Its size is then set to a
        // square of the bounds width.
        cursor = new Rect();
        // Called with the current position, so bounds stays put and only boardTop and cursor are
        // recomputed.
        setViewport(bounds.getX(), bounds.getY());
        int size = bounds.getWidth();
        cursor.setWidth(size);
        cursor.setHeight(size);
        // Slot 0 holds id 0, and slotCount 1 marks it used, so addToStartSlots writes its next id
        // into slot 1.
        inventory[0] = 0;
        slotCount = 1;
        setPhase(0);
    }

    /**
     * 推進狀態機一幀，依當前 state 執行對應移動、動畫更新並設定下個狀態。
     */
    public void advance()//推進狀態機一幀，依當前 state 執行對應移動、動畫更新並設定下個狀態
    {
        // cooldown, set to 114 by items 5 and 6, counts down even after defeat. It empties the HUD
        // meter at one pixel per three ticks.
        if(cooldown > 0)
            cooldown--;
        // The dying check comes first, so zero or negative hp interrupts any state. Once
        // STATE_DYING runs, the else branch applies instead. After the death animation sets
        // stopped, isDefeated makes every later tick return here.
        if(getHp() <= 0 && getState() != STATE_DYING)
        {
            setState(STATE_DYING);
        } else
        {
            if(isDefeated())
                return;
            if(flashTimer > 0)
                flashTimer--;
        }
        // Cleared every tick. The move helpers set it again, and update only feeds manhattan to
        // setDirectionAllowed when a move ran this tick.
        moving = false;
        switch(state)
        {
        case STATE_IDLE: // '\0'
        default:
            break;

        // With setState's timer 2 and maxSteps 3, each step lasts two ticks, so frame2 shows 1, 0,
        // 2, 0 over eight ticks. On the eighth tick stepCount reaches 4, and the walk restarts if
        // holding or returns to idle otherwise. The move below runs on all eight ticks, so one
        // cycle covers up to 8 times dx, which is 32 pixels.
        case STATE_WALKING: // '\001'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    if(holding)
                    {
                        setState(STATE_WALKING);
                    } else
                    {
                        tryState(STATE_IDLE);
                    }
                } else
                {
                    if(stepCount == 2)
                        frame2 = 2;
                    else
                        frame2 = 0;
                    timer = 2;
                }
            }
            // Runs after the timer logic, so the tick that ends the cycle still moves. manhattan
            // keeps the pixels actually moved, which can be fewer than dx when blocked.
            manhattan = moveByDirection(dx, true);
            break;

        // Run cycle: timer 2 once, then 1 per step with maxSteps 2, giving 4 frames at dx + 2
        // (6) pixels, up to 24 pixels.
        case STATE_RUNNING: // '\002'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    if(holding)
                    {
                        setState(STATE_RUNNING);
                    } else
                    {
                        tryState(STATE_IDLE);
                    }
                } else
                {
                    if(stepCount == 2)
                        frame2 = 2;
                    else
                        frame2 = 0;
                    timer = 1;
                }
            }
            manhattan = moveByDirection(dx + 2, true);
            break;

        // An attack never moves. frame2 goes 3, 4, 5 over two steps, and isAttackFrame watches for
        // frame 4, or frame 5 for index 21.
        case STATE_ATTACKING: // '\003'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    if(holding)
                    {
                        setState(STATE_ATTACKING);
                    } else
                    {
                        tryState(STATE_IDLE);
                    }
                } else
                {
                    frame2++;
                    // Only index 21 holds frame 5 longer, 4 ticks instead of 2. Its attack
                    // therefore lasts 2 + 2 + 4 = 8 ticks, against 6 for the other indexes.
                    timer = getIndex() != 21 || frame2 != 5 ? 2 : 4;
                }
            }
            break;

        // Timer 4 gives three ticks that move 8 pixels each, 24 pixels at most and independent of
        // dx. The fourth tick returns to idle without moving.
        case STATE_DODGING: // '\004'
            if(--timer <= 0)
            {
                tryState(STATE_IDLE);
            } else
            {
                manhattan = moveByDirection(8, true);
            }
            break;

        // Attack prep never moves. It runs timer 10, then one reload to 20, so frame2 2 is held
        // for 30 ticks before idle.
        case STATE_ATTACK_PREP: // '\005'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    tryState(STATE_IDLE);
                } else
                {
                    timer = 20;
                }
            }
            break;

        // Knockback runs on every tick whose timer is still above zero, through moveOpposite, so
        // the character slides away from its facing with interaction off. For most indexes the
        // distances are 11, 8 and 5, then 5 again after the reload, 29 pixels in all. Index 22
        // uses 4 per timer unit, giving 14, 10, 6 and 6, 36 pixels.
        case STATE_HURT: // '\006'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    // On exit the character blinks for 20 ticks, because paintPlayer hides the
                    // sprite on odd flashTimer values.
                    flashTimer = 20;
                    tryState(STATE_IDLE);
                } else
                {
                    frame2 = 1;
                    timer = 2;
                }
            } else
            {
                int distance = getIndex() != 22 ? 2 + timer * 3 : 2 + timer * 4;
                manhattan = moveOpposite(distance, false);
            }
            break;

        // Only the first step knocks back: from timer 6 the pushes are 17, 14, 11, 8 and 5, up to
        // 55 pixels. frame2 1 is then held for two 7-tick steps, and stepCount 3 sets stopped, 20
        // ticks after dying began.
        case STATE_DYING: // '\007'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    stopped = true;
                } else
                {
                    frame2 = 1;
                    timer = 7;
                }
            } else
            if(stepCount <= 0)
            {
                int distance = 2 + timer * 3;
                manhattan = moveOpposite(distance, false);
            }
            break;

        // frame2 climbs 2, 3, 4, 5 over 4 + 6 + 6 ticks, holds 5 for 25 ticks, then steps back 4,
        // 3, 2 at 3 ticks each before idle at stepCount 7. It moves only while frame2 is 5, 2
        // times dx (8 pixels) per tick. The tick that sets 5 also moves, so the leap is up to 25
        // moves, 200 pixels.
        case STATE_AERIAL_INIT: // '\b'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    tryState(STATE_IDLE);
                } else
                if(stepCount < 4)
                {
                    frame2++;
                    timer = frame2 != 5 ? 6 : 25;
                } else
                {
                    frame2--;
                    timer = 3;
                }
            }
            if(frame2 == 5)
            {
                int distance = dx * 2;
                manhattan = moveByDirection(distance, true);
            }
            break;

        // Both share one wait. STATE_AERIAL_LAND (alias STATE_INTERACT) starts at timer 4 and
        // STATE_PICKUP at 15, and either reloads 4 once before idle, giving 8 and 19 ticks.
        // Clearing lastItem afterwards removes the held item icon that paintPlayer draws in
        // STATE_PICKUP.
        case STATE_AERIAL_LAND: // '\t'
        case STATE_PICKUP: // '\n'
            if(--timer <= 0)
            {
                stepCount++;
                if(stepCount > maxSteps)
                {
                    tryState(STATE_IDLE);
                    lastItem = -1;
                } else
                {
                    timer = 4;
                }
            }
            break;
        }
    }

    /**
     * Restores fresh-level values, but this method leaves direction, maxHp, tileWidth, hitBox and
     * cursor alone. hp is written directly, so hpDelta and the state are not touched through
     * changeHp. The inventory goes back to id 0 in slot 0 only.
     */
    public void reset()
    {
        super.reset();
        stopped = false;
        holding = false;
        hp = 10;
        state = STATE_IDLE;//閒置
        stepCount = 0;
        maxSteps = 0;
        frame2 = 0;
        timer = 0;
        flashTimer = 0;
        boardTop = 0;
        hpDelta = 0;
        animFrame = 0;
        cooldown = 0;
        canUp = true;
        canLeft = true;
        canRight = true;
        canDown = true;
        lastDir = -1;
        moving = true;
        for(int slot = 0; slot < inventory.length; slot++)
            inventory[slot] = -1;

        inventory[0] = 0;
        slotCount = 1;
        setPhase(0);
    }

    public void setViewport(int x, int y)
    {
        bounds.setPosition(x, y);
        boardTop = bounds.getY() + bounds.getHeight() - 3;
        cursor.setPosition(bounds.getX(), (boardTop - bounds.getWidth() / 2) - 6);
    }

    public boolean isFlashing()
    {
        return flashTimer > 0;
    }

    /**
     * In this class stopped is set only at the end of STATE_DYING. It is cleared by reset or by a
     * positive changeHp.
     */
    public boolean isDefeated()
    {
        return isStopped();
    }

    public boolean isAttackFrame()
    {
        // True only on the attack frame: frame2 4, or 5 for index 21. The attack reaches it on step 1
        // (or step 2).
        boolean flag = false;
        if(getIndex() == 20)
        {
            if(state == STATE_ATTACKING && frame2 == 4)
                flag = true;
        } else
        if(getIndex() == 21)
        {
            if(state == STATE_ATTACKING && frame2 == 5)
                flag = true;
        } else
        if(state == STATE_ATTACKING && frame2 == 4)
            flag = true;
        return flag;
    }

    public Rect getHitBox()
    {
        return hitBox;
    }

    public Rect getCursor()
    {
        return cursor;
    }

    /**
     * 嘗試切換到目標狀態；若當前為 IDLE 或目標為 IDLE 才允許切換，否則回傳 false。
     */
    public boolean tryState(int nextstate)
    {
        // Only changes to or from idle pass: from idle any state is accepted, and STATE_IDLE is
        // accepted from any state. A change such as walking to attacking is refused. Passing the
        // current non-idle state is also refused, so a running animation never restarts through
        // here, while setState restarts unconditionally.
        if(state != STATE_IDLE && nextstate != STATE_IDLE)
            return false;
        setState(nextstate);
        return true;
    }

    /**
     * 設定目標狀態並重置計時器與動畫影格，根據狀態初始化 maxSteps 等參數。
     */
    public void setState(int newState)
    {
        // stepCount is zeroed for every state. The default branch also catches unknown values:
        // they get the still frame-0 pose, but state keeps the unknown number.
        state = newState;
        stepCount = 0;
        switch(state)
        {
        case STATE_IDLE: // '\0'
        default:
            maxSteps = 0;
            timer = 0;
            frame2 = 0;
            break;

        case STATE_WALKING: // '\001'
            maxSteps = 3;
            timer = 2;
            frame2 = 1;
            break;

        case STATE_RUNNING: // '\002'
            maxSteps = 2;
            timer = 2;
            frame2 = 1;
            break;

        // hitBox is created in startLevel, so an attack needs startLevel to have run first.
        case STATE_ATTACKING: // '\003'
            // Placement is relative to the center (cx, cy). For indexes 20 and 22 (34 by 25),
            // facing 0 spans cx-17 to cx+17 and cy-25 to cy, and facing 1 starts at cy+10. Facings
            // 2 and 3 swap to 25 wide by 34 tall at cx-28 or cx+5. Other indexes keep 30 by 30 at
            // (cx-15, cy-17), (cx-15, cy-3), (cx-25, cy-13) or (cx-5, cy-13). Any other direction
            // leaves the box where it was.
            switch(direction)
            {
            case 0: // '\0'
                if(getIndex() == 20 || getIndex() == 22)
                    hitBox.setBounds(getCenterX() - spriteW / 2, getCenterY() - spriteH, spriteW, spriteH);
                else
                    hitBox.setPosition(getCenterX() - spriteW / 2, getCenterY() - 17);
                break;

            case 1: // '\001'
                if(getIndex() == 20 || getIndex() == 22)
                    hitBox.setBounds(getCenterX() - spriteW / 2, getCenterY() + 10, spriteW, spriteH);
                else
                    hitBox.setPosition(getCenterX() - spriteW / 2, getCenterY() - 3);
                break;

            case 2: // '\002'
                if(getIndex() == 20 || getIndex() == 22)
                    hitBox.setBounds(getCenterX() - 28, getCenterY() - spriteW / 2, spriteH, spriteW);
                else
                    hitBox.setPosition((getCenterX() - spriteW / 2) - 10, getCenterY() - 13);
                break;

            case 3: // '\003'
                if(getIndex() == 20 || getIndex() == 22)
                    hitBox.setBounds(getCenterX() + 5, getCenterY() - spriteW / 2, spriteH, spriteW);
                else
                    hitBox.setPosition((getCenterX() - spriteW / 2) + 10, getCenterY() - 13);
                break;
            }
            maxSteps = 2;
            timer = 2;
            frame2 = 3;
            break;

        case STATE_DODGING: // '\004'
            maxSteps = 0;
            timer = 4;
            frame2 = 6;
            break;

        case STATE_ATTACK_PREP: // '\005'
            maxSteps = 1;
            timer = 10;
            frame2 = 2;
            break;

        case STATE_HURT: // '\006'
            // Hurt and dying restart frame and animFrame, so the index 22 overlay from
            // paintAnimation begins on its first cell.
            frame = 0;
            animFrame = 0;
            maxSteps = 1;
            timer = 4;
            frame2 = 7;
            break;

        case STATE_DYING: // '\007'
            frame = 0;
            animFrame = 0;
            maxSteps = 2;
            timer = 6;
            frame2 = 7;
            break;

        case STATE_AERIAL_INIT: // '\b'
            maxSteps = 6;
            timer = 4;
            frame2 = 2;
            break;

        // STATE_INTERACT equals STATE_AERIAL_LAND (9), so this branch sets up both. advance runs
        // it through the same path as STATE_PICKUP.
        case STATE_INTERACT: // '\t'
            maxSteps = 1;
            timer = 4;
            frame2 = 3;
            break;

        case STATE_PICKUP: // '\n'
            maxSteps = 1;
            timer = 15;
            frame2 = 8;
            break;
        }
    }

    public int getState()
    {
        return state;
    }

    public int getBoardTop()
    {
        return boardTop;
    }

    /**
     * 以整數運算近似計算與指定點的距離。
     */
    public int distanceTo(int x, int y)
    {
        // Octagonal estimate: the sum of both offsets minus the shorter times 1/2 + 1/4 - 1/16,
        // done with shifts. Offsets 30 and 40 give 70 - 15 - 7 + 1 = 49 against a true 50. Along
        // an axis the result is exact, and equal offsets of 100 give 131 against about 141.
        int distX = Math.abs(getCenterX() - x);
        int distY = Math.abs(getCenterY() - y);
        int shorter = distX < distY ? distX : distY;
        return distX + distY - (shorter >> 1) - (shorter >> 2) + (shorter >> 4);
    }

    public void setFacing(int d)
    {
        // Facing is frozen during hurt and dying, so moveOpposite keeps pushing the same way for
        // the whole knockback.
        if (state != STATE_HURT && state != STATE_DYING) {
            direction = d;
        }
    }

    /**
     * 設定 HP 為目標值並記錄差值；HP 大於 0 時回到閒置，小於 0 時歸零並進入死亡狀態。
     */
    public void changeHp(int hp)
    {
        // hpDelta is taken before the assignment and drives the number paintPlayer prints while
        // flashTimer runs. Any positive value revives the character by clearing stopped, and
        // forces idle, cutting short a hurt or an attack. Exactly 0 changes neither, so advance
        // must catch it. Below 0 the value is clamped to 0 and dying starts at once.
        hpDelta = hp - this.hp;
        this.hp = hp;
        if(this.hp > 0)
        {
            stopped = false;
            setState(STATE_IDLE);
        } else
        if(this.hp < 0)
        {
            this.hp = 0;
            setState(STATE_DYING);
        }
    }

    public int getHp()
    {
        return hp;
    }

    public int getMaxHp()
    {
        return maxHp;
    }

    public void setMaxHp(int max)
    {
        maxHp = max;
    }

    public int getSlot(int slot)
    {
        // slot must lie in 0..17, or the array access throws.
        return inventory[slot];
    }

    public void setSlot(int slot, int id)
    {
        inventory[slot] = id;
    }

    /**
     * 在物品欄（索引 3–17）找到第一個空位放入指定物品，並記錄至 lastItem。
     */
    public boolean addItem(int id)
    {
        // Slots 0 to 2 are kept for addToStartSlots, so pickups land in the 15 slots 3..17. When
        // all of them are taken nothing changes, lastItem keeps its value, and the false result
        // makes computeMove write the item back to its cell.
        for(int slot = 3; slot < inventory.length; slot++)
        {
            if(inventory[slot] == -1)
            {
                inventory[slot] = id;
                lastItem = id;
                return true;
            }
        }
        return false;
    }

    /**
     * 使用指定槽位的物品：物品 4 提高最大 HP 並回復，物品 5 與 6 設定效果計時器（6 另延長閃爍），其餘物品不作用。
     */
    public int useItem(int slot)
    {
        // Item 4 raises maxHp by 15, then adds 50 hp capped at the new maximum. With hp 80 and
        // maxHp 100 this gives maxHp 115 and hp 115 through changeHp, which also records hpDelta
        // 35 and forces idle. Items 4 and 6 then share the slot clearing after the switch.
        if(inventory[slot] != -1)
        {
            switch(inventory[slot])
            {
            case 4: // '\004'
                maxHp += 15;
                changeHp(getHp() + 50 <= maxHp ? hp + 50 : maxHp);
                break;

            // Item 5 clears its own slot and returns the new cooldown, 114, its only return value
            // other than -1. An empty slot or an unlisted id returns -1 and leaves the slot
            // unchanged.
            case 5: // '\005'
                inventory[slot] = -1;
                // 114 / 3 = 38, exactly the width of the HUD meter, so a fresh cooldown fills it.
                cooldown = 114;
                return cooldown;

            case 6: // '\006'
                cooldown = 114;
                // Adding to flashTimer makes the character blink and shows the last hpDelta for
                // 114 more ticks.
                flashTimer += 114;
                break;

            default:
                return -1;
            }
            inventory[slot] = -1;
        }
        return -1;
    }

    public boolean removeItem(int id)
    {
        // Searches only slots 3..17 and clears the first match, so ids held in the start slots
        // cannot be removed here.
        for(int slot = 3; slot < inventory.length; slot++)
        {
            if(inventory[slot] == id)
            {
                inventory[slot] = -1;
                return true;
            }
        }
        return false;
    }

    public boolean hasItem(int id)
    {
        // Unlike removeItem, it scans all 18 slots, start slots included. computeMove relies on
        // this for ids 14, 15 and 16.
        for(int slot = 0; slot < inventory.length; slot++)
            if(inventory[slot] == id)
                return true;

        return false;
    }

    public int getSlotCount()
    {
        return slotCount;
    }

    public void setSlotCount(int count)
    {
        slotCount = count;
    }

    /**
     * 將物品加入起始槽位（索引 0–2）；若已存在則回傳 false。
     */
    public boolean addToStartSlots(int id)
    {
        // The duplicate check covers slots 0..2, and the new id goes to index slotCount, which
        // startLevel and reset leave at 1. computeMove ignores the false result and treats ids
        // below 3 as taken either way.
        for(int slot = 0; slot < 3; slot++)
        {
            if(inventory[slot] == id)
                return false;
        }

        inventory[slotCount] = id;
        slotCount++;
        return true;
    }

    public int getPhase()
    {
        return phase;
    }

    /**
     * 依相位索引設定 step2（倍率步數）與 stepLimit（速度加成）；未知相位重設為 0。
     */
    public void setPhase(int p)
    {
        // Values scale from baseStep 5 and baseSpeed 4: phase 1 gives step2 10 and stepLimit 7,
        // and phase 2 gives 15 and 12. Anything else is stored as 0 with 5 and 4. paintHud also
        // draws phase as an icon id, and phase 2 on index 21 suppresses the attack effect in
        // paintPlayer.
        phase = p;
        try
        {
            switch(phase)
            {
            case 1: // '\001'
                step2 = baseStep * 2;
                stepLimit = baseSpeed + 3;
                break;

            case 2: // '\002'
                step2 = baseStep * 3;
                stepLimit = baseSpeed + 8;
                break;

            default:
                phase = 0;
                step2 = baseStep;
                stepLimit = baseSpeed;
                break;
            }
        }
        catch(Exception e) { }
    }

    public int getStep()
    {
        return step2;
    }

    public int getStepLimit()
    {
        return stepLimit;
    }

    /**
     * 設定角色朝向 0（上）並啟用長按移動旗標。
     */
    public void moveUp()
    {
        // Unlike the other three direction methods, this one sets holding even for index 22.
        // During hurt or dying setFacing ignores the direction, but holding is still set.
        setFacing(0);
        setHolding(true);
    }

    /**
     * 設定角色朝向 1；若當前關卡索引不為 22 則啟用長按移動旗標。
     */
    public void moveRight()
    {
        // For index 22 only the facing changes. Its holding flag is left as it was, so without it
        // a walk or run ends after one cycle.
        setFacing(1);
        if(getIndex() != 22)
            setHolding(true);
    }

    /**
     * 設定角色朝向 2；若當前關卡索引不為 22 則啟用長按移動旗標。
     */
    public void moveDown()
    {
        setFacing(2);
        if(getIndex() != 22)
            setHolding(true);
    }

    /**
     * 設定角色朝向 3；若當前關卡索引不為 22 則啟用長按移動旗標。
     */
    public void moveLeft()
    {
        setFacing(3);
        if(getIndex() != 22)
            setHolding(true);
    }

    /**
     * 若當前關卡索引不為 22，嘗試切換至 STATE_ATTACKING 狀態。
     */
    public void attack()
    {
        // tryState accepts the attack only from idle. While a held walk keeps restarting itself,
        // the attack waits until the key is released.
        if(getIndex() != 22)
            tryState(STATE_ATTACKING);
    }

    /**
     * 設定長按移動旗標；若非索引 22 且放開移動鍵時角色在行走/潛行中，自動停止角色。
     */
    public void setHolding(boolean flag)
    {
        // Setting holding to true never starts a walk; advance only reads it when a walk, run or
        // attack cycle ends, to decide whether to repeat.
        holding = flag;
        // Releasing stops a walk or run at once. For index 22 the cycle instead runs out on its
        // own.
        if(getIndex() != 22 && !holding && (state == STATE_WALKING || state == STATE_RUNNING))
            setState(STATE_IDLE);
    }

    public int getColumn()
    {
        // Tile column under the center on the 30-pixel grid: center x 73 gives column 2.
        return getCenterX() / 30;
    }

    public int getRow()
    {
        // Row of the feet line, the bottom of bounds minus 3, which matches boardTop: y 100 and
        // height 30 give 127 / 30, row 4.
        return (bounds.getY() + bounds.getHeight() - 3) / 30;
    }

    /**
     * 嘗試打開指定格的門：該格無鎖時回傳 true；物品欄（索引 3 起）持有對應鑰匙時解鎖、顯示訊息並回傳 true；否則回傳 false。
     */
    public boolean tryOpenDoor(int col, int row) {
        int requiredKey = Stage.getLock(col, row);
        if (requiredKey == -1) return true;
        boolean hasKey = false;
        for (int i = 3; i < inventory.length; i++) {
            if (getSlot(i) == requiredKey) {
                hasKey = true;
                break;
            }
        }
        if (hasKey) {
            Stage.unlock(Stage.currentRoom(), col, row);
            if (GameCanvas.thaiDialogue) {
                showMessage(new String[]{"เปิดประตู", "ด้วย " + Stage.getItemName(requiredKey)}, 20);
            } else {
                showMessage(new String[]{"你没锁这扇门", "用 " + Stage.getItemName(requiredKey)}, 20);
            }
            return true;
        }
        return false;
    }

    /**
     * 嘗試通過門格：可通行時放置指定瓦片並回傳 true；否則依鎖的種類顯示提示並回傳 false。
     */
    public boolean useTile(int tileId, int col, int row)
    {
        // The tile is placed whenever tryOpenDoor passes, including on cells with no lock. On
        // failure, lock 21 gets a message that names no item and other locks name the needed item,
        // both for 30 ticks, and false is returned.
        boolean result = true;
        if(tryOpenDoor(col, row))
        {
            TileMap.placeTile(tileId, col, row);
        } else
        {
            int lock = Stage.getLock(col, row);
            if(lock == 21)
            {
                if(GameCanvas.thaiDialogue)
                    showMessage(new String[] {
                        "ประตูล็อค", "ไม่สามารถเปิดด้วยกุญแจ"
                    }, 30);
                else
                    showMessage(new String[] {
                        "门锁着. 我不能", "打开这扇门"
                    }, 30);
            } else
            if(lock != -1)
                if(GameCanvas.thaiDialogue)
                    showMessage(new String[] {
                        "ประตูล็อค", "ฉันต้องหา " + Stage.getItemName(lock)
                    }, 30);
                else
                    showMessage(new String[] {
                        "门锁着", "我需要找到" + Stage.getItemName(lock)
                    }, 30);
            result = false;
        }
        return result;
    }

    /**
     * 沿當前朝向移動（經碰撞偵測），同步移動方框並回傳實際移動的像素量；flag 為 true 時可觸發踩格事件。
     */
    public int moveByDirection(int amount, boolean flag)
    {
        // Direction 0 moves up (-y), 1 down (+y), 2 left (-x) and 3 right (+x), and cursor shifts
        // by the same amount so it stays attached. moving is set before the switch, so even a
        // fully blocked move of 0 counts as a move for update. Any other direction returns -1
        // without moving.
        int moved = 0;
        moving = true;
        switch(direction)
        {
        case 0: // '\0'
            moved = computeMove(amount, 0, flag);
            shiftY(-moved);
            cursor.translateY(-moved);
            return moved;

        case 1: // '\001'
            moved = computeMove(amount, 1, flag);
            shiftY(moved);
            cursor.translateY(moved);
            return moved;

        case 2: // '\002'
            moved = computeMove(amount, 2, flag);
            shiftX(-moved);
            cursor.translateX(-moved);
            return moved;

        case 3: // '\003'
            moved = computeMove(amount, 3, flag);
            shiftX(moved);
            cursor.translateX(moved);
            return moved;
        }
        return -1;
    }

    /**
     * 反向移動：朝與面向相反的方向移動（如被撞退），套用碰撞偵測後更新位置。
     */
    public int moveOpposite(int amount, boolean flag)
    {
        // Probes and moves opposite to the facing: facing 0 pushes down, 1 up, 2 right and 3 left.
        // advance stores the pushed distance in manhattan, just as for a forward move.
        int moved = 0;
        moving = true;
        switch(direction)
        {
        case 0: // '\0'
            moved = computeMove(amount, 1, flag);
            shiftY(moved);
            cursor.translateY(moved);
            return moved;

        case 1: // '\001'
            moved = computeMove(amount, 0, flag);
            shiftY(-moved);
            cursor.translateY(-moved);
            return moved;

        case 2: // '\002'
            moved = computeMove(amount, 3, flag);
            shiftX(moved);
            cursor.translateX(moved);
            return moved;

        case 3: // '\003'
            moved = computeMove(amount, 2, flag);
            shiftX(-moved);
            cursor.translateX(-moved);
            return moved;
        }
        return -1;
    }

    /**
     * 檢查前往指定點的水平與垂直路徑：任一方向受阻時回傳 true。
     */
    public boolean isPathBlocked(int targetX, int targetY)
    {
        // Tests the horizontal leg from the center x first, then the vertical leg from the feet
        // line. Both are probed from the current position, not from the corner of an L-shaped
        // path. A horizontal leg that falls short reports blocked without testing the vertical
        // one. For example, a target 40 pixels to the right needs computeMove(40, 3, false) to
        // return at least 40. interact is false, so no events fire.
        int diffX = getCenterX() - targetX;
        if(diffX < 0)
        {
            int distX = -diffX;
            if(computeMove(distX, 3, false) >= distX)
            {
                int diffY = getBoardTop() - targetY;
                if(diffY < 0)
                {
                    int distY = -diffY;
                    return computeMove(distY, 1, false) < distY;
                }
                return computeMove(diffY, 0, false) < diffY;
            }
        } else
        if(computeMove(diffX, 2, false) >= diffX)
        {
            int diffY = getBoardTop() - targetY;
            if(diffY < 0)
            {
                int distY = -diffY;
                return computeMove(distY, 1, false) < distY;
            }
            return computeMove(diffY, 0, false) < diffY;
        }
        return true;
    }

    /**
     * 朝 dir 方向（0 上、1 下、2 左、3 右）逐格偵測碰撞，回傳本幀最多可移動的像素量；
     * interact 為 true 且關卡索引為 20 或 21 時，同時觸發門、物品等踩格事件。
     */
    public int computeMove(int amount, int dir, boolean interact) {
        // All probes use a 30-pixel tile grid. The probe is 2 pixels narrower than half the bounds
        // on each side and sits on the feet line, 3 pixels above the bottom of the bounds.
        // boardTop is rewritten on every call, so isPathBlocked and the move helpers refresh it as a
        // side effect.
        int halfWidth = bounds.getWidth() / 2 - 2;
        int footOffset = bounds.getHeight() - 3;
        int centerX = getCenterX();
        boardTop = bounds.getY() + footOffset;
        try {
            switch(dir) {
            // ── 方向 0：向上 ──
            case 0: {
                // The up probe is the segment leftX..rightX on the feet line. A 30-wide bounds
                // centered at x 73 spans 60..86, so colLeft and colRight are both 2. rowEdge is
                // the bottom of the current row, and classifyTile(tile, 0) is how far above that
                // edge the tile's lower face sits.
                int leftX = centerX - halfWidth;
                int rightX = centerX + halfWidth;
                int colLeft = leftX / 30;
                int colRight = rightX / 30;
                int row = boardTop / 30;
                int baseTileL = TileMap.getVisibleTile(colLeft, row);
                int baseTileR = TileMap.getVisibleTile(colRight, row);
                int rowEdge = (row + 1) * 30;
                int surf_L = rowEdge - TileMap.classifyTile(baseTileL, dir);
                int surf_R = rowEdge - TileMap.classifyTile(baseTileR, dir);
                int targetY = boardTop - amount;

                // A face in the current row stops the move only when the feet start at or below
                // it, the target passes it, and the tile's horizontal span overlaps the probe. The
                // span starts classifyTile(tile, 3) into the column and runs 30 minus both side
                // insets, so insets 5 and 5 in column 2 give 65..85. The result is the distance up
                // to the face, so the feet end exactly on it.
                if (targetY <= surf_R && boardTop >= surf_R && baseTileR != -1) {
                    int inset = TileMap.classifyTile(baseTileR, 3);
                    int span = 30 - TileMap.classifyTile(baseTileR, 2) - inset;
                    if (span > 0) {
                        int spanStart = inset + colRight * 30;
                        int spanEnd = spanStart + span;
                        // The four clauses amount to an open-interval overlap test. When the span
                        // is positive, the first clause alone already holds whenever any of the
                        // others does.
                        if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                            return boardTop - surf_R;
                        }
                    }
                }

                // The left column is tested only when it differs from the right one, so a probe
                // inside a single column is not checked twice.
                if (targetY <= surf_L && boardTop >= surf_L && colLeft != colRight && baseTileL != -1) {
                    int inset = TileMap.classifyTile(baseTileL, 3);
                    int span = 30 - inset - TileMap.classifyTile(baseTileL, 2);
                    if (span > 0) {
                        int spanStart = inset + colLeft * 30;
                        int spanEnd = spanStart + span;
                        if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                            return boardTop - surf_L;
                        }
                    }
                }

                // When the target reaches into higher rows, each row up to rowTop is checked in
                // turn. A walk past rowTop with nothing in the way returns the full amount.
                int rowTop = targetY / 30;
                if (row != rowTop) {
                    int nextR;
                    int nextSurfR;
                    do {
                        if (--row < rowTop) {
                            return amount;
                        }

                        int nextL = TileMap.getVisibleTile(colLeft, row);
                        nextR = TileMap.getVisibleTile(colRight, row);
                        rowEdge -= 30;
                        int nextSurfL = rowEdge - TileMap.classifyTile(nextL, dir);
                        nextSurfR = rowEdge - TileMap.classifyTile(nextR, dir);
                        // Events fire only on interactive moves of indexes 20 and 21, and only
                        // while moving up into a new row. They are tied to one cell only when the
                        // probe lies within a single column. A probe straddling two columns just
                        // stops with 0 on action or switch tiles.
                        if (interact && (getIndex() == 20 || getIndex() == 21)) {
                            int baseTile = TileMap.getBaseTile(colRight, row);
                            int topTile = TileMap.getTopTile(colLeft, row);
                            if (colLeft == colRight) {
                                if (TileMap.isDoor(baseTile)) {
                                    useTile(baseTile + 1, colLeft, row);
                                } else {
                                    lastItem = Stage.getItem(colLeft, row);
                                    // Ids 17 and 18 are written back to the cell, shown in the
                                    // pickup pose with their message, and schedule event 30 or 31.
                                    // Id 19 is written back and schedules event 1, with no pose
                                    // and no message.
                                    if (lastItem != 17 && lastItem != 18) {
                                        if (lastItem == 19) {
                                            Stage.setItem(lastItem, colLeft, row);
                                            GameCanvas.schedule(1);
                                        } else if (lastItem != -1) {
                                            boolean taken = false;
                                            // Ids below 3 count as taken even when addToStartSlots
                                            // refuses a duplicate. Higher ids are taken only if a
                                            // slot in 3..17 is free; otherwise the id is written
                                            // back to the cell. The pickup pose and message appear
                                            // either way.
                                            if (lastItem < 3) {
                                                addToStartSlots(lastItem);
                                                taken = true;
                                            } else {
                                                taken = addItem(lastItem);
                                            }

                                            if (!taken) {
                                                Stage.setItem(lastItem, colLeft, row);
                                            }

                                            // setState here interrupts whatever advance is
                                            // running, such as a walk. The next tick runs the
                                            // 19-tick STATE_PICKUP wait.
                                            setState(10);
                                            // The chest tile underneath advances to the next tile
                                            // id only when the item actually entered the
                                            // inventory.
                                            if (TileMap.isChest(baseTile) && taken) {
                                                TileMap.setBaseTile(baseTile + 1, colLeft, row);
                                            }

                                            showMessage(new String[]{Stage.getItemTitle(lastItem), Stage.getItemName(lastItem)}, 30);
                                            // Follow-ups keyed by the picked id: 0 schedules event
                                            // 3, and 7, 8 and 9 arm further scenes through
                                            // Stage.armScene. Whichever of 14, 15 and 16 is
                                            // collected last unlocks cell (7, 0) in room 3 and
                                            // schedules event 98. hasItem runs after the add, so
                                            // the id just taken already counts.
                                            if (lastItem == 0) {
                                                GameCanvas.schedule(3);
                                            } else if (lastItem == 7) {
                                                Stage.armScene(7, 11, 4, 7);
                                            } else if (lastItem == 8) {
                                                Stage.armScene(8, 12, 8, 2);
                                            } else if (lastItem == 9) {
                                                Stage.armScene(10, 14, 5, 6);
                                            } else if ((lastItem == 14 || lastItem == 16 || lastItem == 15)
                                                    && hasItem(14) && hasItem(16) && hasItem(15)) {
                                                Stage.unlock(3, 7, 0);
                                                GameCanvas.schedule(98);
                                            }
                                        } else if (TileMap.isMovable(baseTile)) {
                                            // With no item, a movable base tile starts the 8-tick
                                            // STATE_INTERACT pose. Otherwise, an action or switch
                                            // tile in either layer stops the move with 0.
                                            setState(9);
                                        } else {
                                            if (TileMap.isActionTile(baseTile) || TileMap.isSwitch(baseTile) || TileMap.isSwitch(baseTile)) {
                                                return 0;
                                            }
                                            if (TileMap.isActionTile(topTile) || TileMap.isSwitch(topTile) || TileMap.isSwitch(topTile)) {
                                                return 0;
                                            }
                                        }
                                    } else {
                                        Stage.setItem(lastItem, colLeft, row);
                                        setState(10);
                                        showMessage(new String[]{Stage.getItemTitle(lastItem), Stage.getItemName(lastItem)}, 30);
                                        if (lastItem == 17) {
                                            GameCanvas.schedule(30);
                                        } else if (lastItem == 18) {
                                            GameCanvas.schedule(31);
                                        }
                                    }
                                }
                            } else {
                                if (TileMap.isActionTile(baseTile) || TileMap.isSwitch(baseTile) || TileMap.isSwitch(baseTile)) {
                                    return 0;
                                }
                                if (TileMap.isActionTile(topTile) || TileMap.isSwitch(topTile) || TileMap.isSwitch(topTile)) {
                                    return 0;
                                }
                            }
                        }

                        // Blocking in higher rows reuses the span test, and once a span overlaps
                        // the answer is final. It is the distance to the face if this move crosses
                        // it, and the full amount otherwise.
                        if (nextR != -1) {
                            int inset = TileMap.classifyTile(nextR, 3);
                            int span = 30 - TileMap.classifyTile(nextR, 2) - inset;
                            if (span > 0) {
                                int spanStart = inset + colRight * 30;
                                int spanEnd = spanStart + span;
                                if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                        || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                                    return boardTop >= nextSurfR && targetY <= nextSurfR ? boardTop - nextSurfR : amount;
                                }
                            }
                        }

                        if (colLeft != colRight && nextL != -1) {
                            int inset = TileMap.classifyTile(nextL, 3);
                            int span = 30 - inset - TileMap.classifyTile(nextL, 2);
                            if (span > 0) {
                                int spanStart = inset + colLeft * 30;
                                int spanEnd = spanStart + span;
                                if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                        || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                                    return boardTop >= nextSurfL && targetY <= nextSurfL ? boardTop - nextSurfL : amount;
                                }
                            }
                        }

                        // Switch tiles stop the probe at their face with no span test, and the
                        // loop ends on the row whose right-hand tile is a switch.
                        if (TileMap.isSwitch(nextL)) {
                            return nextSurfL >= targetY ? boardTop - nextSurfL : amount;
                        }
                    } while (!TileMap.isSwitch(nextR));

                    return nextSurfR >= targetY ? boardTop - nextSurfR : amount;
                }
                return amount;
            }

            // ── 方向 1：向下 ──
            case 1: {
                // Moving down, rowEdge is the top of the current row and classifyTile(tile, 1) is
                // how far below it the tile's upper face lies. Stops land one pixel above the
                // face. For example, feet at 127, a face at 145 and an amount of 20 give 145 - 127
                // - 1 = 17.
                int leftX = centerX - halfWidth;
                int rightX = centerX + halfWidth;
                int colLeft = leftX / 30;
                int colRight = rightX / 30;
                int row = boardTop / 30;
                int baseTileL = TileMap.getVisibleTile(colLeft, row);
                int baseTileR = TileMap.getVisibleTile(colRight, row);
                int rowEdge = row * 30;
                int surf_L = rowEdge + TileMap.classifyTile(baseTileL, dir);
                int surf_R = rowEdge + TileMap.classifyTile(baseTileR, dir);
                int targetY = boardTop + amount;
                // Switch tiles in the current row are checked before any span test, and the left
                // one takes precedence.
                if (TileMap.isSwitch(baseTileL)) {
                    return surf_L <= targetY ? surf_L - boardTop - 1 : amount;
                }

                if (TileMap.isSwitch(baseTileR)) {
                    return surf_R <= targetY ? surf_R - boardTop - 1 : amount;
                }

                if (baseTileR != -1) {
                    int inset = TileMap.classifyTile(baseTileR, 3);
                    int span = 30 - TileMap.classifyTile(baseTileR, 2) - inset;
                    if (span > 0) {
                        int spanStart = inset + colRight * 30;
                        int spanEnd = spanStart + span;
                        if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                            if (targetY >= surf_R) {
                                // Doors are opened by walking down onto them. useTile places tile
                                // baseTileR + 1 when the lock allows.
                                if (interact && (getIndex() == 20 || getIndex() == 21) && colLeft == colRight && TileMap.isDoor(baseTileR)) {
                                    useTile(baseTileR + 1, colLeft, row);
                                }
                                return surf_R - boardTop - 1;
                            }
                            return amount;
                        }
                    }
                }

                if (colLeft != colRight && baseTileL != -1) {
                    int inset = TileMap.classifyTile(baseTileL, 3);
                    int span = 30 - inset - TileMap.classifyTile(baseTileL, 2);
                    if (span > 0) {
                        int spanStart = inset + colLeft * 30;
                        int spanEnd = spanStart + span;
                        if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                            if (targetY >= surf_L) {
                                return surf_L - boardTop - 1;
                            }
                            return amount;
                        }
                    }
                }

                // Rows below are scanned down to the target's row with the same span test, and the
                // first overlapping tile decides the result.
                int rowBot = targetY / 30;
                if (row != rowBot) {
                    while (++row <= rowBot) {
                        int nextL = TileMap.getVisibleTile(colLeft, row);
                        int nextR = TileMap.getVisibleTile(colRight, row);
                        rowEdge += 30;
                        int nextSurfL = rowEdge + TileMap.classifyTile(nextL, dir);
                        int nextSurfR = rowEdge + TileMap.classifyTile(nextR, dir);
                        if (nextR != -1) {
                            int inset = TileMap.classifyTile(nextR, 3);
                            int span = 30 - TileMap.classifyTile(nextR, 2) - inset;
                            if (span > 0) {
                                int spanStart = inset + colRight * 30;
                                int spanEnd = spanStart + span;
                                if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                        || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                                    return targetY >= nextSurfR ? nextSurfR - boardTop - 1 : amount;
                                }
                            }
                        }

                        if (colLeft != colRight && nextL != -1) {
                            int inset = TileMap.classifyTile(nextL, 3);
                            int span = 30 - inset - TileMap.classifyTile(nextL, 2);
                            if (span > 0) {
                                int spanStart = inset + colLeft * 30;
                                int spanEnd = spanStart + span;
                                if (leftX < spanEnd && rightX > spanStart || leftX > spanStart && rightX < spanEnd
                                        || leftX < spanStart && rightX > spanStart || leftX < spanEnd && rightX > spanEnd) {
                                    return targetY >= nextSurfL ? nextSurfL - boardTop - 1 : amount;
                                }
                            }
                        }
                    }
                    return amount;
                }
                return amount;
            }

            // ── 方向 2：向左 ──
            case 2: {
                // Sideways probes use a single point: the probe edge at the feet line. Here that
                // is leftX, and hitX is the column's right edge minus classifyTile(tile, 2), the
                // tile's right face.
                int leftX = centerX - halfWidth;
                int col = leftX / 30;
                int row = boardTop / 30;
                int baseTile = TileMap.getVisibleTile(col, row);
                int colEdge = (col + 1) * 30;
                int hitX = colEdge - TileMap.classifyTile(baseTile, dir);
                int targetX = leftX - amount;
                // A face at or left of the probe and within reach blocks only if the feet lie
                // between the tile's upper face (row top + classifyTile(tile, 1)) and lower face
                // (row top + 30 - classifyTile(tile, 0)). An inset of 30 or more removes that
                // bound. Switch tiles skip this band test and always block.
                if (baseTile != -1 && hitX <= leftX) {
                    if (hitX >= targetX) {
                        if (!TileMap.isSwitch(baseTile)) {
                            int rowY = row * 30;
                            int topInset = TileMap.classifyTile(baseTile, 0);
                            if (topInset < 30 && boardTop > rowY + 30 - topInset) {
                                return amount;
                            }
                            if (TileMap.classifyTile(baseTile, 1) < 30) {
                                int bottom = rowY + TileMap.classifyTile(baseTile, 1);
                                if (boardTop < bottom) {
                                    return amount;
                                }
                            }
                        }

                        // Walking sideways into a side door calls useTile with -1, which places
                        // tile -1 at that cell when the lock allows it.
                        if (interact && (getIndex() == 20 || getIndex() == 21) && TileMap.isSideDoor(baseTile)) {
                            useTile(-1, col, row);
                        }
                        // The stop puts leftX exactly on hitX. For example, leftX 64, hitX 60 and
                        // amount 8 return 4.
                        return leftX - hitX;
                    }

                    // When the face lies beyond the target and the feet are inside its band, the
                    // full move is returned at once. Outside the band, the scan goes on to the
                    // next columns.
                    int rowY = row * 30;
                    int upper = rowY + 30 - TileMap.classifyTile(baseTile, 0);
                    int lower = rowY + TileMap.classifyTile(baseTile, 1);
                    if (boardTop < upper && boardTop > lower) {
                        return leftX - hitX > amount ? amount : leftX - hitX;
                    }
                }

                int colTarget = targetX / 30;
                if (col != colTarget) {
                    // Farther columns are scanned down to the target's column with the same face
                    // and band rules, the edge moving 30 pixels left each time.
                    while (--col >= colTarget) {
                        int nextTile = TileMap.getVisibleTile(col, row);
                        colEdge -= 30;
                        int nextHitX = colEdge - TileMap.classifyTile(nextTile, dir);
                        if (nextTile != -1 && nextHitX <= leftX) {
                            if (nextHitX >= targetX) {
                                if (!TileMap.isSwitch(nextTile)) {
                                    int rowY = row * 30;
                                    int topInset = TileMap.classifyTile(nextTile, 0);
                                    if (topInset < 30 && boardTop > rowY + 30 - topInset) {
                                        return amount;
                                    }
                                    if (TileMap.classifyTile(nextTile, 1) < 30) {
                                        int bottom = rowY + TileMap.classifyTile(nextTile, 1);
                                        if (boardTop < bottom) {
                                            return amount;
                                        }
                                    }
                                }

                                if (interact && (getIndex() == 20 || getIndex() == 21) && TileMap.isSideDoor(nextTile)) {
                                    useTile(-1, col, row);
                                }
                                return leftX - nextHitX;
                            }

                            int rowY = row * 30;
                            int upper = rowY + 30 - TileMap.classifyTile(nextTile, 0);
                            int lower = rowY + TileMap.classifyTile(nextTile, 1);
                            if (boardTop < upper && boardTop > lower) {
                                return leftX - nextHitX > amount ? amount : leftX - nextHitX;
                            }
                        }
                    }
                    return amount;
                }
                return amount;
            }

            // ── 方向 3：向右 ──
            case 3: {
                // This mirrors the left case: the probe is rightX, and hitX is the column's left
                // edge plus classifyTile(tile, 3). Stops end one pixel short of the face, so
                // rightX 86, a face at 95 and an amount of 12 return 95 - 86 - 1 = 8.
                int rightX = centerX + halfWidth;
                int col = rightX / 30;
                int row = boardTop / 30;
                int baseTile = TileMap.getVisibleTile(col, row);
                int colEdge = col * 30;
                int hitX = colEdge + TileMap.classifyTile(baseTile, dir);
                int targetX = rightX + amount;
                if (baseTile != -1 && hitX >= rightX) {
                    if (hitX <= targetX) {
                        if (!TileMap.isSwitch(baseTile)) {
                            int rowY = row * 30;
                            int topInset = TileMap.classifyTile(baseTile, 0);
                            if (topInset < 30 && boardTop > rowY + 30 - topInset) {
                                return amount;
                            }
                            if (TileMap.classifyTile(baseTile, 1) < 30) {
                                int bottom = rowY + TileMap.classifyTile(baseTile, 1);
                                if (boardTop < bottom) {
                                    return amount;
                                }
                            }
                        }

                        if (interact && (getIndex() == 20 || getIndex() == 21) && TileMap.isSideDoor(baseTile)) {
                            useTile(-1, col, row);
                        }
                        return hitX - rightX - 1;
                    }

                    int rowY = row * 30;
                    int upper = rowY + 30 - TileMap.classifyTile(baseTile, 0);
                    int lower = rowY + TileMap.classifyTile(baseTile, 1);
                    if (boardTop < upper && boardTop > lower) {
                        return hitX - rightX - 1 > amount ? amount : hitX - rightX - 1;
                    }
                }

                int colTarget = targetX / 30;
                if (col != colTarget) {
                    // Columns are scanned rightward to the target's column, the edge moving 30
                    // pixels right each time.
                    while (++col <= colTarget) {
                        int nextTile = TileMap.getVisibleTile(col, row);
                        colEdge += 30;
                        int nextHitX = colEdge + TileMap.classifyTile(nextTile, dir);
                        if (nextTile != -1 && nextHitX >= rightX) {
                            if (nextHitX <= targetX) {
                                if (!TileMap.isSwitch(nextTile)) {
                                    int rowY = row * 30;
                                    int topInset = TileMap.classifyTile(nextTile, 0);
                                    if (topInset < 30 && boardTop > rowY + 30 - topInset) {
                                        return amount;
                                    }
                                    if (TileMap.classifyTile(nextTile, 1) < 30) {
                                        int bottom = rowY + TileMap.classifyTile(nextTile, 1);
                                        if (boardTop < bottom) {
                                            return amount;
                                        }
                                    }
                                }

                                if (interact && (getIndex() == 20 || getIndex() == 21) && TileMap.isSideDoor(nextTile)) {
                                    useTile(-1, col, row);
                                }
                                return nextHitX - rightX - 1;
                            }

                            int rowY = row * 30;
                            int upper = rowY + 30 - TileMap.classifyTile(nextTile, 0);
                            int lower = rowY + TileMap.classifyTile(nextTile, 1);
                            if (boardTop < upper && boardTop > lower) {
                                return nextHitX - rightX - 1 > amount ? amount : nextHitX - rightX - 1;
                            }
                        }
                    }
                    return amount;
                }
                return amount;
            }

            default:
                return amount;
            }
        } catch(Exception e) {
            // Any exception during probing, such as one from a TileMap or Stage call, lets the
            // full amount through.
            return amount;
        }
    }

    public void showMessage(String lines[], int time)
    {
        // A new message replaces the old lines and timer at once. The timer then counts down once
        // per drawMessageBox call, and callers read it through getMessageTimer.
        messageTimer = time;
        messageLines = lines;
    }

    public int getMessageTimer()
    {
        return messageTimer;
    }

    public int measureMessage(String lines[], int minHeight, int pad)
    {
        if(lines == null)
            return 0;
        int lineHeight = GameCanvas.plainFont.getHeight();
        // Height is the larger of minHeight and one font height per line, plus pad above and
        // below. With minHeight 24 and pad 4, one line of a 15-pixel font gives 32 and two lines
        // give 38. A null array measures 0.
        return pad * 2 + (minHeight <= lineHeight * lines.length ? lineHeight * lines.length : minHeight);
    }

    public void paintMessage(Graphics g, Image img)
    {
        // The box's bottom edge sits at y 208, because its top is 208 minus the measured height.
        // The face area is 24 by 24 with 4 pixels of padding.
        int boxHeight = measureMessage(messageLines, 24, 4);
        drawMessageBox(g, img, messageLines, 0, 208 - boxHeight, 24, 24, 4, 0, 0xffffff);
    }

    public void paintMessageWithFont(Graphics g, Image img, FontRenderer fontRenderer)
    {
        int boxHeight = measureMessage(messageLines, 24, 4);
        // Same layout with red text drawn by fontRenderer; line spacing still follows
        // GameCanvas.plainFont.
        drawMessageBoxWithFont(g, img, fontRenderer, messageLines, 0, 208 - boxHeight, 24, 24, 4, 0xff0000, 0xffffff);
    }

    public void drawMessageBox(Graphics g, Image img, String lines[], int x, int y, int faceW, int faceH, int pad, int textColor, int bgColor)
    {
        // Counting down here ties message lifetime to painting, one tick per drawn frame, and the
        // countdown runs even when lines is null.
        if(messageTimer > 0)
            messageTimer--;
        if(lines != null)
        {
            int lineHeight = GameCanvas.plainFont.getHeight();
            int boxWidth = 176;
            int boxHeight = measureMessage(lines, faceH, pad);
            g.setClip(x, y, boxWidth, boxHeight);
            // setColor(255) is pure blue in 0xRRGGBB. Filling the inner rectangle 2 pixels in
            // leaves a 2-pixel blue frame around the bgColor body.
            g.setColor(255);
            g.fillRect(x, y, boxWidth, boxHeight);
            g.setColor(bgColor);
            g.fillRect(x + 2, y + 2, boxWidth - 4, boxHeight - 4);
            g.setColor(textColor);
            for(int line = 0; line < lines.length; line++)
                g.drawString(lines[line], x + pad * 2 + faceW, y + pad + lineHeight * line, 20);

            // The clip limits the image to the faceW by faceH face area. The offsets place pixel
            // (192, 72) of img at the face's top-left, so the portrait is that region of img.
            g.setClip(x + pad, y + pad, faceW, faceH);
            g.drawImage(img, (x - 192) + pad, (y - 72) + pad, 20);
        }
    }

    public void drawMessageBoxWithFont(Graphics g, Image img, FontRenderer fontRenderer, String lines[], int x, int y, int faceW, int faceH, int pad, int textColor, int bgColor)
    {
        if(messageTimer > 0)
            messageTimer--;
        if(lines != null)
        {
            int lineHeight = GameCanvas.plainFont.getHeight();
            int boxWidth = 176;
            int boxHeight = measureMessage(lines, faceH, pad);
            g.setClip(x, y, boxWidth, boxHeight);
            g.setColor(255);
            g.fillRect(x, y, boxWidth, boxHeight);
            g.setColor(bgColor);
            g.fillRect(x + 2, y + 2, boxWidth - 4, boxHeight - 4);
            g.setColor(textColor);
            for(int line = 0; line < lines.length; line++)
                fontRenderer.drawString(g, lines[line], x + pad * 2 + faceW, y + pad + lineHeight * line);

            g.setClip(x + pad, y + pad, faceW, faceH);
            g.drawImage(img, (x - 192) + pad, (y - 72) + pad, 20);
        }
    }

    public void paintTileIcon(Graphics g, Image imgIcons, int iconId, int x, int y)
    {
        // -1, the empty value of lastItem, draws nothing.
        if(iconId == -1)
            return;
        int level = getIndex();
        // Item ids are folded onto shared icons: 10-13 use icon 3, 14-16 icon 8, 17-18 icon 5 and
        // 7-9 icon 7. Id 20 uses icon 0 as if on index 20. Other ids are used as icon numbers
        // directly.
        switch(iconId)
        {
        default:
            break;

        case 20: // '\024'
            iconId = 0;
            level = 20;
            break;

        case 10: // '\n'
        case 11: // '\013'
        case 12: // '\f'
        case 13: // '\r'
            iconId = 3;
            break;

        case 14: // '\016'
        case 15: // '\017'
        case 16: // '\020'
            iconId = 8;
            break;

        case 17: // '\021'
        case 18: // '\022'
            iconId = 5;
            break;

        case 7: // '\007'
        case 8: // '\b'
        case 9: // '\t'
            iconId = 7;
            break;
        }
        int sheetOffset = 0;
        // Icons are 16-pixel cells in one row. The 48-pixel (three-cell) offset applies to icons 3
        // and up on index 20 and to every icon on index 21. For example, id 15 on index 20 draws
        // from x 8·16 + 48 = 176, while on index 22 the same id uses x 128.
        if(level == 20 && iconId >= 3 || level == 21)
            sheetOffset = 48;
        g.setClip(x, y, 16, 16);
        g.drawImage(imgIcons, (x - sheetOffset) - iconId * 16, y, 20);
    }

    public void paintHud(Graphics g, Image subCharfileImg, Image imgIcons, int offsetX, int offsetY)
    {
        // Everything is clipped to a 176 by 30 strip. The cooldown meter is a black 38 by 5 bar
        // with a blue fill of cooldown / 3 pixels, full at 114. The background comes from imgIcons
        // shifted up 16 pixels, so the strip shows that image from y 16 down.
        g.setClip(offsetX, offsetY, 176, 30);
        g.setColor(0);
        g.fillRect(offsetX + 96, offsetY + 16, 38, 5);
        g.setColor(255);
        g.fillRect(offsetX + 96, offsetY + 16, cooldown / 3, 5);
        g.drawImage(imgIcons, offsetX, offsetY - 16, 20);
        g.setClip(offsetX + 3, offsetY + 3, 24, 24);
        // Clipped to 24 by 24 at (3, 3). The offsets select the region at (192, 72) of
        // subCharfileImg, the same face region the message box uses.
        g.drawImage(subCharfileImg, offsetX - 189, offsetY - 69, 20);
        // The phase value, 0 to 2 after setPhase, is drawn through paintTileIcon as an icon id.
        if(getSlotCount() > 0)
            paintTileIcon(g, imgIcons, phase, offsetX + 151, offsetY + 8);
        g.setClip(offsetX, offsetY, 176, 30);
        g.setColor(0xff0000);
        // HP is printed in red at (65, 10) with TOP | LEFT anchoring.
        g.drawString(String.valueOf(hp), offsetX + 65, offsetY + 10, 20);
    }

    public void paintAnimation(Graphics g, Image img, int row, int offsetX, int offsetY)
    {
        // Advances on paint calls, not on advance. With row 40, animFrame moves every third call,
        // otherwise every second, cycling 0, 1, 2.
        frame++;
        if(frame > (row == 40 ? 2 : 1))
        {
            frame = 0;
            if(animFrame < 2)
                animFrame++;
            else
                animFrame = 0;
        }
        int left = (offsetX + getCenterX()) - 12;
        int top = (offsetY + getCenterY()) - 12;
        g.setClip(left, top, 25, 25);
        // Cells are 25 by 25 and centered on the character, since the box starts 12 pixels up and
        // left of the center. Cell row r lies at y 30 + 25·r of img, so row 0 begins at y 30.
        g.drawImage(img, left - animFrame * 25, top - row * 25 - 30, 20);
    }

    /**
     * 繪製角色精靈，依狀態及方向（方向 3 以水平翻轉繪製）切換對應精靈圖塊，並在攻擊影格加上特效。
     */
    public void paintPlayer(Graphics g, Image imgAction, Image effect, Image imgIcons, Image effImg, int offsetX, int offsetY)
    {
        // Sprite cells are tileWidth wide and as tall as bounds. The field offsetX centers the
        // cell in bounds, while the parameter of the same name is the scroll offset added to every
        // position.
        int frameW = tileWidth;
        int frameH = bounds.getHeight();
        int drawX = offsetX + bounds.getX() + this.offsetX;
        int drawY = offsetY + bounds.getY();
        DirectGraphics dg;
        // While flashTimer runs, |hpDelta| is printed above the sprite, green for a gain or zero
        // and red for a loss. On odd counts the sprite itself is skipped, so it blinks every other
        // frame.
        if(flashTimer > 0)
        {
            g.setColor(hpDelta >= 0 ? 0x00ff00 : 0xff0000);
            g.setClip(0, 0, 176, 178);
            g.setFont(GameCanvas.boldFont);
            String text = String.valueOf(Math.abs(hpDelta));
            int halfText = g.getFont().stringWidth(text) / 2;
            g.drawString(text, drawX + frameW / 2 - halfText, drawY - 11, 20);
            g.setFont(GameCanvas.plainFont);
            if(flashTimer % 2 > 0)
                return;
        }
        switch(state)
        {
        case 1: // '\001'
        case 2: // '\002'
        case 4: // '\004'
        case 6: // '\006'
            g.setClip(drawX, drawY, frameW, frameH);
            if(direction != 3)
            {
                // Cells are read at (frame2·frameW, direction·frameH). For example, frame2 2
                // facing 1 with 24 by 30 cells reads (48, 30). Facings 0 to 2 each have a row, and
                // facing 3 reuses row 2 mirrored.
                g.drawImage(imgAction, drawX - frame2 * frameW, drawY - direction * frameH, 20);
                break;
            }
            g.clipRect(drawX, drawY, frameW, frameH);
            dg = DirectUtils.getDirectGraphics(g);
            // DirectGraphics 0x2000 is the horizontal flip. After flipping, cell frame2 sits at
            // image x width - (frame2 + 1)·frameW, so this offset lands it on drawX. For example,
            // a 240-wide image with frameW 24 and frame2 1 draws at drawX - 192.
            dg.drawImage(imgAction, (drawX - imgAction.getWidth()) + (frame2 + 1) * frameW, drawY - 2 * frameH, 20, 0x2000);
            break;

        case 3: // '\003'
            g.setClip(drawX, drawY, frameW, frameH);
            if(direction != 3)
            {
                g.drawImage(imgAction, drawX - frame2 * frameW, drawY - direction * frameH, 20);
                // The swing effect is drawn only when at least one start slot is used, and not on
                // index 21 in phase 2. Its 38 by 38 cells take a column per frame2 and a row per
                // direction, and the per-direction shifts move the cell onto the swing.
                if(getSlotCount() > 0 && (getIndex() != 21 || getPhase() != 2))
                {
                    if(getIndex() == 20 || getIndex() == 22)
                    {
                        // Indexes 20 and 22 show effect columns 0, 1 and 2 for frame2 3, 4 and 5.
                        switch(frame2)
                        {
                        case 3: // '\003'
                            if(direction == 0)
                            {
                                drawX -= 18;
                                drawY -= 2;
                            } else
                            if(direction == 1)
                            {
                                drawX--;
                                drawY -= 7;
                            } else
                            {
                                drawX -= 3;
                                drawY -= 3;
                            }
                            g.setClip(drawX, drawY, 38, 38);
                            g.drawImage(effect, drawX, drawY - direction * 38, 20);
                            break;

                        case 4: // '\004'
                            if(direction == 0)
                            {
                                drawX -= 4;
                                drawY -= 20;
                            } else
                            if(direction == 1)
                            {
                                drawX -= 8;
                                drawY += 10;
                            } else
                            {
                                drawX -= 16;
                                drawY -= 13;
                            }
                            g.setClip(drawX, drawY, 38, 38);
                            g.drawImage(effect, drawX - 38, drawY - direction * 38, 20);
                            break;

                        case 5: // '\005'
                            if(direction == 0)
                            {
                                drawX += 5;
                                drawY += 2;
                            } else
                            if(direction == 1)
                            {
                                drawX -= 19;
                                drawY -= 17;
                            } else
                            {
                                drawX += 6;
                                drawY -= 15;
                            }
                            g.setClip(drawX, drawY, 38, 38);
                            g.drawImage(effect, drawX - 76, drawY - direction * 38, 20);
                            break;
                        }
                    } else
                    if(getIndex() == 21)
                    {
                        // Index 21 starts one frame later, with frame2 4 and 5 using effect
                        // columns 0 and 1.
                        switch(frame2)
                        {
                        case 4: // '\004'
                            if(direction == 0)
                            {
                                drawX -= 3;
                                drawY -= 5;
                            } else
                            if(direction == 1)
                            {
                                drawX -= 8;
                                drawY -= 6;
                            } else
                            {
                                drawX -= 11;
                                drawY -= 5;
                            }
                            g.setClip(drawX, drawY, 38, 38);
                            g.drawImage(effect, drawX, drawY - direction * 38, 20);
                            break;

                        case 5: // '\005'
                            if(direction == 0)
                            {
                                drawX -= 7;
                                drawY -= 8;
                            } else
                            if(direction == 1)
                            {
                                drawX -= 7;
                                drawY -= 5;
                            } else
                            {
                                drawX -= 12;
                                drawY -= 7;
                            }
                            g.setClip(drawX, drawY, 38, 38);
                            g.drawImage(effect, drawX - 38, drawY - direction * 38, 20);
                            break;
                        }
                    }
                }
            } else
            {
                g.clipRect(drawX, drawY, frameW, frameH);
                dg = DirectUtils.getDirectGraphics(g);
                dg.drawImage(imgAction, (drawX - imgAction.getWidth()) + (frame2 + 1) * frameW, drawY - 2 * frameH, 20, 0x2000);
                if(getSlotCount() > 0 && (getIndex() != 21 || getPhase() != 2))
                {
                    if(getIndex() == 20 || getIndex() == 22)
                    {
                        switch(frame2)
                        {
                        case 3: // '\003'
                            drawX -= 11;
                            drawY -= 3;
                            g.setClip(drawX, drawY, 38, 38);
                            g.clipRect(drawX, drawY, 38, 38);
                            // Facing 3 draws the effect mirrored from row 2 (y - 76). Adding 38,
                            // 76 or 114 after subtracting the image width selects columns 0, 1 and
                            // 2, as on the other facings.
                            dg.drawImage(effect, (drawX - effect.getWidth()) + 38, drawY - 76, 20, 0x2000);
                            break;

                        case 4: // '\004'
                            drawX += 2;
                            drawY -= 13;
                            g.setClip(drawX, drawY, 38, 38);
                            g.clipRect(drawX, drawY, 38, 38);
                            dg.drawImage(effect, (drawX - effect.getWidth()) + 76, drawY - 76, 20, 0x2000);
                            break;

                        case 5: // '\005'
                            drawX -= 20;
                            drawY -= 15;
                            g.setClip(drawX, drawY, 38, 38);
                            g.clipRect(drawX, drawY, 38, 38);
                            dg.drawImage(effect, (drawX - effect.getWidth()) + 114, drawY - 76, 20, 0x2000);
                            break;
                        }
                    } else
                    if(getIndex() == 21)
                    {
                        switch(frame2)
                        {
                        case 4: // '\004'
                            drawX -= 3;
                            drawY -= 5;
                            g.setClip(drawX, drawY, 38, 38);
                            g.clipRect(drawX, drawY, 38, 38);
                            dg.drawImage(effect, (drawX - effect.getWidth()) + 38, drawY - 76, 20, 0x2000);
                            break;

                        case 5: // '\005'
                            drawX -= 2;
                            drawY -= 7;
                            g.setClip(drawX, drawY, 38, 38);
                            g.clipRect(drawX, drawY, 38, 38);
                            dg.drawImage(effect, (drawX - effect.getWidth()) + 76, drawY - 76, 20, 0x2000);
                            break;
                        }
                    }
                }
            }
            break;

        case 5: // '\005'
        case 8: // '\b'
        case 9: // '\t'
            g.setClip(drawX, drawY, frameW, frameH);
            // Attack prep, the aerial and the interact pose ignore facing and use sheet row 3.
            g.drawImage(imgAction, drawX - frame2 * frameW, drawY - frameH * 3, 20);
            break;

        case 7: // '\007'
            g.setClip(drawX, drawY, frameW, frameH);
            // Dying uses the facing row during its knockback step, then sheet row 3 once stepCount
            // passes 0.
            if(stepCount <= 0)
            {
                if(direction != 3)
                {
                    g.drawImage(imgAction, drawX - frame2 * frameW, drawY - direction * frameH, 20);
                } else
                {
                    g.clipRect(drawX, drawY, frameW, frameH);
                    dg = DirectUtils.getDirectGraphics(g);
                    dg.drawImage(imgAction, (drawX - imgAction.getWidth()) + (frame2 + 1) * frameW, drawY - 2 * frameH, 20, 0x2000);
                }
            } else
            if(direction != 3)
            {
                g.drawImage(imgAction, drawX - frame2 * frameW, drawY - frameH * 3, 20);
            } else
            {
                g.clipRect(drawX, drawY, frameW, frameH);
                dg = DirectUtils.getDirectGraphics(g);
                dg.drawImage(imgAction, (drawX - imgAction.getWidth()) + (frame2 + 1) * frameW, drawY - frameH * 3, 20, 0x2000);
            }
            break;

        case 10: // '\n'
            g.setClip(drawX, drawY, frameW, frameH);
            // The pickup pose uses row 1 whatever the facing, and shows the icon of lastItem 11
            // pixels above the cell.
            g.drawImage(imgAction, drawX - frame2 * frameW, drawY - frameH, 20);
            paintTileIcon(g, imgIcons, lastItem, drawX + 5, drawY - 11);
            break;

        default:
            // Idle, and any state not listed, shows column 0 of the facing row.
            g.setClip(drawX, drawY, frameW, frameH);
            if(direction != 3)
            {
                g.drawImage(imgAction, drawX, drawY - direction * frameH, 20);
            } else
            {
                g.clipRect(drawX, drawY, frameW, frameH);
                dg = DirectUtils.getDirectGraphics(g);
                dg.drawImage(imgAction, (drawX - imgAction.getWidth()) + frameW, drawY - 2 * frameH, 20, 0x2000);
            }
            break;
        }
        // Index 22 gets an extra overlay from row 0 of effImg while hurt or dying, until it is
        // defeated.
        if(getIndex() == 22 && !isDefeated() && (state == 6 || state == 7))
            paintAnimation(g, effImg, 0, offsetX, offsetY);
    }

    public void update(int targetX, int targetY)
    {
        // Order matters here. The AI picks a state first and advance then runs it. Only if a move
        // happened this tick is its result compared with dx, updating the can* flags that
        // pickDirection reads on the next tick.
        if(getIndex() == 22 && getHp() > 0)
            handlePointer(targetX, targetY);
        advance();
        if(moving)
            setDirectionAllowed(dx, manhattan);
    }

    public void handlePointer(int targetX, int targetY)
    {
        int dist = distanceTo(targetX, targetY);
        int diffX = getCenterX() - targetX;
        int diffY = getCenterY() - targetY;
        switch(getIndex())
        {
        case 22: // '\026'
            // A hurt index 22 makes no decision, so its knockback plays out.
            if(state == STATE_HURT)
                break;
            // Within 150 pixels and not mid-attack, it faces along pickDirection. When
            // pickDirection rules out every candidate and returns -1, a random direction is used
            // instead.
            if(dist < 150 && state != STATE_ATTACKING)
            {
                int dir = pickDirection(targetX, targetY);
                int newdir = ((dir == -1) ? GameCanvas.randomInt(4) : dir);
                setDirection(newdir);
            }
            // Attacks when lined up within 5 pixels on one axis and more than 50 away, or when
            // closer than 20. Beyond 200 it goes idle.
            if(Math.abs(diffY) < 5 && dist > 50)
            {
                setDirection(diffX > 0 ? 2 : 3);
                tryState(STATE_ATTACKING);
                break;
            }
            if(Math.abs(diffX) < 5 && dist > 50)
            {
                setDirection(diffY > 0 ? 0 : 1);
                tryState(STATE_ATTACKING);
                break;
            }
            if(dist > 200)
            {
                tryState(STATE_IDLE);//閒置
                break;
            }
            if(dist < 20)
            {
                tryState(STATE_ATTACKING);
                break;
            }
            // Rolls 0 to 4: 0 walk, 2 dodge, 3 aerial, and 1 or 4 run. tryState makes each roll
            // count only while idle.
            switch(GameCanvas.randomInt(5))
            {
            default:
                tryState(STATE_RUNNING);
                break;

            case 0: // '\0'
                tryState(STATE_WALKING);
                break;

            case 2: // '\002'
                tryState(STATE_DODGING);//回避
                break;

            case 3: // '\003'
                tryState(STATE_AERIAL_INIT);
                break;
            }
            break;

        default:
            break;
        }
    }

    public int pickDirection(int targetX, int targetY)
    {
        // diffX > 0 means the target lies left (lower x), answered by direction 2, which
        // moveByDirection moves in -x. diffY > 0 means it lies above, answered by 0. Each pick
        // stores in lastDir the direction it forbids on the next call: 0 forbids 1, 1 forbids 0, 2
        // forbids 3 and 3 forbids 2. Directions whose can* flag is cleared are skipped, and -1
        // means nothing qualified.
        int result = -1;
        int diffX = getCenterX() - targetX;
        int diffY = getCenterY() - targetY;
        // With a mostly vertical offset, a target to the left is still tried first unless diffX is
        // 0. The rest of the order is up, then 1, then 3. For example, center (100, 100) and
        // target (90, 40) give diffX 10 and diffY 60. With canRight set and lastDir not 2, the
        // pick is 2 and lastDir becomes 3.
        if(Math.abs(diffX) < Math.abs(diffY))
        {
            if(diffX == 0)
            {
                if(diffY > 0 && canUp && lastDir != 0)
                {
                    result = 0;
                    lastDir = 1;
                } else
                if(canLeft && lastDir != 1)
                {
                    result = 1;
                    lastDir = 0;
                }
            } else
            if(diffX > 0 && canRight && lastDir != 2)
            {
                result = 2;
                lastDir = 3;
            } else
            if(diffY > 0 && canUp && lastDir != 0)
            {
                result = 0;
                lastDir = 1;
            } else
            if(canLeft && lastDir != 1)
            {
                result = 1;
                lastDir = 0;
            } else
            if(canDown && lastDir != 3)
            {
                result = 3;
                lastDir = 2;
            }
        } else
        if(diffY == 0)
        {
            if(diffX > 0 && canRight && lastDir != 2)
            {
                result = 2;
                lastDir = 3;
            } else
            if(canDown && lastDir != 3)
            {
                result = 3;
                lastDir = 2;
            }
        } else
        if(diffY > 0 && canUp && lastDir != 0)
        {
            result = 0;
            lastDir = 1;
        } else
        if(diffX > 0 && canRight && lastDir != 2)
        {
            result = 2;
            lastDir = 3;
        } else
        if(canDown && lastDir != 3)
        {
            result = 3;
            lastDir = 2;
        } else
        if(canLeft && lastDir != 1)
        {
            result = 1;
            lastDir = 0;
        }
        return result;
    }

    public void setDirectionAllowed(int expected, int moved)
    {
        // A move shorter than expected marks the current facing blocked, in the flag pickDirection
        // checks for that number. One full move clears all four flags. update always passes dx
        // (4), so a run of 6 or a dodge of 8 counts as full unless it is cut below 4.
        if(moved < expected)
        {
            switch(getDirection())
            {
            case 0: // '\0'
                canUp = false;
                break;

            case 1: // '\001'
                canLeft = false;
                break;

            case 2: // '\002'
                canRight = false;
                break;

            case 3: // '\003'
                canDown = false;
                break;

            default:
                break;
            }
        } else
        {
            canUp = true;
            canLeft = true;
            canRight = true;
            canDown = true;
        }
    }

    /* 道具效果計時器，HUD 以計量條顯示 */
    protected int cooldown = 0;
    /* 最後拾取的道具（用於顯示訊息與圖示） */
    protected int lastItem = -1;
    /* 起始槽位已使用的數量 */
    protected int slotCount = 0;
    /* 當前相位，影響 step2 與 stepLimit */
    protected int phase = 0;
    /* 角色物品欄（索引 0–17） */
    protected int[] inventory = null;
    /* 朝向 0、1、2、3 是否允許移動（依移動受阻情況更新） */
    protected boolean canUp = true;
    protected boolean canLeft = true;
    protected boolean canRight = true;
    protected boolean canDown = true;
    /* 上一步移動方向的反方向，AI 使用避免折返 */
    protected int lastDir = -1;
    /* 訊息顯示剩餘幀數 */
    protected int messageTimer = 0;
    /* 訊息文字行陣列 */
    protected String[] messageLines = null;

    /**
     * States are plain ints. paintPlayer and computeMove also match them by literal value (1 to
     * 10), so renumbering a constant means changing those literals too.
     */
    public static final int STATE_IDLE = 0, STATE_WALKING = 1, STATE_RUNNING = 2, STATE_ATTACKING = 3,
        STATE_DODGING = 4, STATE_ATTACK_PREP = 5, STATE_HURT = 6,
        STATE_DYING = 7, STATE_AERIAL_INIT = 8, STATE_AERIAL_LAND = 9, STATE_PICKUP = 10;
    /**
     * STATE_INTERACT is an alias of 9, so setState's STATE_INTERACT branch also sets up
     * STATE_AERIAL_LAND, and computeMove's setState(9) enters it.
     */
    public static final int STATE_INTERACT = STATE_AERIAL_LAND;
}
