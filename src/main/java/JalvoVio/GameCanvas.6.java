package JalvoVio;
import com.nokia.mid.ui.FullCanvas;
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas
{
public static Font plainFont = Font.getFont(32, 0, 8);
public static Font boldFont = Font.getFont(32, 1, 8);
private static int staticIndex = -1;
private static int staticCount = -1;
private static boolean staticFlag = false;
private Timer timer = null;
private TimerTask timerTask = null;
private int state = 0;
private int frameCounter = 0;
private int delay = 20;
private int score = 0;
private int scrollY = 0;
private int cursor = 0;
private int pending = 0;
private boolean blinkOn = false;
private boolean guyVisible = true;
private boolean actionPending = false;
private boolean attacking = false;
private boolean dead = false;
private boolean actionPressed = false;
private boolean dirty = false;
private boolean chasing = false;
private boolean fastForward = false;
private int combo = 0;
private boolean gameOver = false;
private boolean bonusActive = false;
private boolean soundOn = false;
private boolean downHeld = false;
private boolean fireHeld = false;
private int animFrame = 0;
private int elapsedTicks = 0;
private int difficulty = 1;
private boolean fading = false;
private Image backgroundImage3 = null;
private Image backgroundImage = null;
private Image playerImage = null;
private Image endingImage = null;
private Image bodyImage = null;
private GameLevel player = null;
private GameLevel partner = null;
private Enemy[] enemies = null;
private Walker[] entities = null;
private Stage level = null;
private JalvoVio_2 midlet = null;
private FontRenderer textRenderer = null;
public MusicPlayer audio = null;
public static boolean debugMode = false;
private boolean hidden = false;
private int currentSlot = 1;
private int cooldown = 0;


public void drawCharacterProfile(Graphics graphics, int characterId, int x, int y, int reserved) 
  {
    if(debugMode){
    	// Thai text is drawn through the custom font renderer
    	graphics.setColor(0);
	    // Clip to a 24 x 24 window and shift the sheet so that its pixels from (192, 72) fall
	    // inside it, since x + 10 - (x - 182) = 192.
	    graphics.setClip(x + 10, y + 10, 24, 24);
	    graphics.drawImage(this.playerImage, x - 182, y - 62, 20);
	    graphics.setClip(0, 0, 176, 208);
	    this.textRenderer.drawString(graphics, "ชื่อ : เฟ", x + 40, y + 5);
	    this.textRenderer.drawString(graphics, "เพศ : หญิง", x + 40, y + 5 + 14 * 1);
	    this.textRenderer.drawString(graphics, "อายุ : 17", x + 40, y + 5 + 14 * 2);
	    this.textRenderer.drawString(graphics, "อาชีพ : นักศึกษา", x + 40, y + 5 + 14 * 3);
	    this.textRenderer.drawString(graphics, "อาวุธ : ตะเกียง", x + 40, y + 5 + 14 * 4);

    }
    else{
	    graphics.setColor(0);
		// Id 20 shows playerImage and the first set of details. Any other id shows bodyImage.
		if (characterId == 20) {
		    graphics.setClip(x + 10, y + 10, 24, 24);
		    graphics.drawImage(this.playerImage, x - 182, y - 62, 20);
		    graphics.setClip(0, 0, 176, 208);
		    // Lines are 14 px apart. Anchor 20 is TOP | LEFT.
		    graphics.drawString("名字 : 比克.", x + 40, y + 5, 20);
		    graphics.drawString("性别 : 男.", x + 40, y + 5 + 14 * 1, 20);
		    graphics.drawString("年龄 : 21.", x + 40, y + 5 + 14 * 2, 20);
		    graphics.drawString("工作 : 魔鬼猎杀者.", x + 40, y + 5 + 14 * 3, 20);
		    graphics.drawString("武器 : 神力.", x + 40, y + 5 + 14 * 4, 20);
		} else {
		    graphics.setClip(x + 10, y + 10, 24, 24);
		    graphics.drawImage(this.bodyImage, x - 182, y - 62, 20);
		    graphics.setClip(0, 0, 176, 208);
		    graphics.drawString("名字 : 仙子.", x + 40, y + 5, 20);
		    graphics.drawString("性别 : 女.", x + 40, y + 5 + 14 * 1, 20);
		    graphics.drawString("年龄 : 17.", x + 40, y + 5 + 14 * 2, 20);
		    graphics.drawString("工作 : 学生.", x + 40, y + 5 + 14 * 3, 20);
		    graphics.drawString("武器 : 灯.", x + 40, y + 5 + 14 * 4, 20);
			}
		}
	}

    public void drawMessageBox(Graphics graphics, String text, int y) {
        int textWidth = plainFont.stringWidth(text);
        // The box is 14 px wider than the text and centred on the 176 px screen. A 100 px text
        // gives left 31 and width 114.
        this.drawTextButton(graphics, text, (176 - textWidth) / 2 - 7, y, textWidth + 14, 25, 255, 16777215, 0);
    }

    /**
     * Going by position, itemWidth is the left x and fontSize is the box width. borderWidth is
     * both the height and the outer corner diameter.
     */
    public void drawTextButton(Graphics graphics, String text, int itemWidth, int y, int fontSize, int borderWidth, int borderColor, int fillColor, int textColor) 
	    {
	        int textWidth = plainFont.stringWidth(text);
	        this.drawRoundedBox(graphics, itemWidth, y, fontSize, borderWidth, borderWidth, borderWidth - 1, 3, borderColor, fillColor);
	        graphics.setColor(textColor);
	        // Text is centred in the box width and placed a quarter of the height down, plus 1.
	        graphics.drawString(text, itemWidth + (fontSize - textWidth) / 2, y + borderWidth / 4 + 1, 20);
	    }

    public void drawFontButton(Graphics g, FontRenderer r, String text, int x, int y, int w, int h, int textColor, int borderColor) 
    {
        // textColor is passed as the outer colour and borderColor as the inner fill. The text is
        // indented 10 px, not centred.
        this.drawRoundedBox(g, x, y, w, h, h, h - 1, 3, textColor, borderColor);
        r.drawString(g, text, x + 10, y + h / 4 + 1);
        g.setClip(0, 0, 176, 208);
    }

    public void drawTwoLineMessage(Graphics graphics, String glance1, String glance2, int y, int width) 
    {
        this.drawRoundedBox(graphics, (176 - width) / 2 - 7, y, width + 14, 40, 16, 15, 3, 255, 16777215);
        graphics.setColor(0);
        // Either line may be null and is then skipped. The box stays 40 px high.
        if (glance1 != null) {
            // Centring uses the default font's width, while the string is drawn in the font
            // currently set on graphics.
            graphics.drawString(glance1, (176 - Font.getDefaultFont().stringWidth(glance1)) / 2, y + 7, 20);
        }
        if (glance2 != null) {
            graphics.drawString(glance2, (176 - Font.getDefaultFont().stringWidth(glance2)) / 2, y + 22, 20);
        }


    }

    public void drawYesNoDialog(Graphics graphics, String question, int y, int selection) {
        graphics.setClip(0, 0, 176, 208);
        int textWidth = plainFont.stringWidth(question);
        int left = (176 - textWidth) / 2 - 7;
        this.drawRoundedBox(graphics, left, y, textWidth + 14, 48, 16, 15, 3, 16711680, 16764134);
        graphics.setColor(255);
        graphics.drawString(question, left + 7, y + 10, 20);
        // question is reused for the answer line. The box width above comes from the question
        // alone.
        question = "Yes : No";
        textWidth = plainFont.stringWidth(question);
        left = (176 - textWidth) / 2 - 7;
        graphics.setColor(16711680);
        if (selection == 0) {
            graphics.fillRoundRect(left + 5, y + 26, plainFont.stringWidth("Yes") + 4, 15, 10, 10);
        } else {
            // Offsetting by the width of "Yes : " puts the highlight under "No". Any selection
            // other than 0 highlights No.
            graphics.fillRoundRect(left + plainFont.stringWidth("Yes : ") + 5, y + 26, plainFont.stringWidth("No") + 4, 15, 10, 10);
        }

        graphics.setColor(16777215);
        graphics.drawString(question, left + 7, y + 28, 20);
    }

    public void drawRoundedBox(Graphics g, int x, int y, int width, int height, int outerRadius, int innerRadius, int padding, int borderColor, int fillColor)
    {
        g.setColor(borderColor);
        g.fillRoundRect(x, y, width, height, outerRadius, outerRadius);
        g.setColor(fillColor);
        // The inner fill is inset by padding on every side. A 114 x 25 box with padding 3 leaves
        // 108 x 19.
        g.fillRoundRect(x + padding, y + padding, width - padding - padding, height - padding - padding, innerRadius, innerRadius);
    }

    public void drawMenuList(Graphics graphics, String[] menuItems, int selectedIndex, int top, int menuWidth) 
    {
        int leftMargin = (176 - menuWidth) / 2;
        // Rows are 20 px with 5 px margins, so three items give a 70 px box.
        this.drawRoundedBox(graphics, leftMargin, top, menuWidth, menuItems.length * 20 + 10, 18, 17, 3, 16763904, 16776409);
        // The highlight sits at top + 5 + selectedIndex * 20, around row text drawn at top + 10 +
        // i * 20.
        this.drawRoundedBox(graphics, leftMargin + 10, top + selectedIndex * 20 + 5, menuWidth - 20, 20, 16, 15, 3, 16763904, 16776409);
        graphics.setColor(0);
        for(int i = 0; i < menuItems.length; ++i) 
        {
            int sumWidth = plainFont.stringWidth(menuItems[i]);
            graphics.setColor(0);
            graphics.drawString(menuItems[i], (176 - sumWidth) / 2, top + i * 20 + 10, 20);
        }
    }
    
    // Record layout: flags, player stats, 18 slots, stage index, then three length-prefixed tables
    public void saveGame() 
    {
    	int i = 0;
    	int row = 0;
    	// Fixed at 138 ints. The header, 18 slots, slot count, phase and stage index take 30,
    	// which leaves 108 for the three tables, including one length int per row. A larger total
    	// throws here.
    	int[] data = new int[138];
        int[][] table = (int[][])null;
        data[i++] = this.currentSlot;
        // Stored inverted, with 0 meaning true. loadGame decodes with == 0, so both sides must
        // change together.
        data[i++] = this.chasing?0:1;
        data[i++] = this.fastForward?0:1;
        data[i++] = this.player.getCharacterId();
        data[i++] = this.player.getMaxHp();
        data[i++] = this.player.getHp();
        data[i++] = this.player.getLastDir();
        data[i++] = this.player.getStepCount();
        data[i++] = this.player.getInventory();

        for(row = 0; row < 18; ++row) {
            data[i++] = this.player.getSlot(row);
        }
        data[i++] = this.player.getSlotCount();
        data[i++] = this.player.getPhase();
        data[i++] = Stage.getStageIndex();
        table = this.level.getLayer1();

        for(row = 0; row < table.length; ++row) 
        {
            if(table[row] == null){
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }

        table = this.level.getLayer2();

        for(row = 0; row < table.length; ++row) 
        {
            if(table[row] == null) {
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }

        table = this.level.getLayer3();

        for(row = 0; row < table.length; ++row) 
        {
            if(table[row] == null) {
            	data[i++] = 0;
            } 
            else{
                data[i++] = table[row].length;

                for(int col = 0; col < table[row].length; ++col){
                	data[i++] = table[row][col];
                }
            }
        }
        (new RecordStorage()).writeInts("AfterDark_EP1_NS60GameData", data, 1);
    }

    public boolean loadGame() 
    {
        RecordStorage storage = new RecordStorage();
        // With no record, nothing is changed and false is returned.
        if(storage.countRecords("AfterDark_EP1_NS60GameData") <= 0) 
        {
            return false;
        }
        else 
        {
            try 
            {
                int index = 0;
                int slot = 0;
            	int[] data = new int[138];
                data = storage.readInts("AfterDark_EP1_NS60GameData", data.length, 1);
                this.currentSlot = data[index++];
                this.chasing = data[index++] == 0;
                this.fastForward = data[index++] == 0;
                
                // Only id 20 restores "Guy". Any other stored id restores "Fay" with id 21.
                if(data[index++] == 20) 
                {
                	// The stored stats below are applied after startLevel, on top of whatever it
                	// sets up.
                	this.player.startLevel("Guy", 20, 100, 24);
                } else {
                	this.player.startLevel("Fay", 21, 100, 24);
                }

                this.player.setMaxHp(data[index++]);
                this.player.changeHp(data[index++]);
                this.player.setLastDir(data[index++]);
                // Java evaluates arguments left to right, so this reads the step count first and
                // then the inventory value. These are the two ints saveGame writes after the last
                // direction.
                this.player.setViewport(data[index++], data[index++]);

                for(slot = 0; slot < 18; ++slot) {
                	this.player.setSlot(slot, data[index++]);
                }

                this.player.setSlotCount(data[index++]);
                this.player.setPhase(data[index++]);
                // reset runs before the stage index and layers are set, so it cannot undo them.
                this.level.reset();
                this.level.setStageIndex(data[index++]);

                int[][] table;
                int count;
                int row;
                
                // Each table is rebuilt with exactly 18 rows. The data only lines up if each layer
                // had 18 rows when it was saved.
                table = new int[18][];
                for(row = 0; row < table.length; ++row) {
                    // A row saved as null and a row saved as an empty array both arrive as 0, and
                    // both come back as null.
                    if((count = data[index++]) <= 0) {
	                    table[row] = null;
	                } else {
	                    table[row] = new int[count];
	
	                    for(count = 0; count < table[row].length; ++count) {
	                    	table[row][count] = data[index++];
	                    }
	                }
                }

                this.level.setLayer1(table);
                table = new int[18][];
                
                for(row = 0; row < table.length; ++row) 
                {
                    if((count = data[index++]) <= 0) {
                    	table[row] = null;
                    } else {
                        table[row] = new int[count];
                        for(count = 0; count < table[row].length; ++count) {
                        	table[row][count] = data[index++];
                        }
                    }
                }
                this.level.setLayer2(table);
                table = new int[18][];
                for(row = 0; row < table.length; ++row) 
                {
                    if((count = data[index++]) <= 0)
                    {
                    	table[row] = null;
                    } else {
                        table[row] = new int[count];
                        for(count = 0; count < table[row].length; ++count)
                        {
                        	table[row][count] = data[index++];
                        }
                    }
                }
                this.level.setLayer3(table);

                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }
}
