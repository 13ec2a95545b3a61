package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
** Sprite sheet split into 16-bit ARGB frames
*/
public class SpriteSheet {
    
    private Image image;
    private int frameCount;
    private String sequence; //<-- animation sequence
    private int frameWidth;
    private int frameHeight;
    private int sequencePos = 0;
    private int step = 1;
    /**
     * Starts at frame 0 until advance or setPosition is called.
     */
    private int frameIndex = sequencePos;
    // 16-bit frames
    private short[][] frames;
    
    /**
     * Copies each frame out of the sheet into its own 4444 ARGB short array. Without frameOrder,
     * frames are read left to right starting at frameRow, wrapping to the next row after frameCols
     * columns. With frameOrder, each entry is a cell index in a sheet taken as 7 columns wide.
     */
    public SpriteSheet(Image image, int frameCols, int frameCount, int frameRow, int frameWidth, int frameHeight, String sequence, byte[] frameOrder) {
                                        
        Graphics graphics;
        DirectGraphics dg;
                        
        this.sequence    = sequence;
        this.frameWidth  = frameWidth;
        this.frameHeight = frameHeight;
        
        if(frameOrder == null) {
        // Process frames simple order
            this.frameCount  = frameCount;
            frames = new short[this.frameCount][frameWidth*frameHeight];
                        
            int col = 0;
            int row = frameRow;
            for(int frameIndex = 0; frameIndex < this.frameCount; frameIndex++) {
                
                // A fresh frame-sized image is needed per frame; the field ends up holding the
                // last one.
                this.image = DirectUtils.createImage(this.frameWidth, this.frameHeight, 0);
                graphics = this.image.getGraphics();
                // The negative offset shifts the sheet so the wanted cell lands at 0,0 of the
                // frame-sized image.
                graphics.drawImage(image, -this.frameWidth * col, -this.frameHeight*row, Graphics.TOP|Graphics.LEFT);
                dg = DirectUtils.getDirectGraphics(graphics);
                dg.getPixels(frames[frameIndex], 0, this.frameWidth, 0, 0, this.frameWidth, this.frameHeight, DirectGraphics.TYPE_USHORT_4444_ARGB);
        
                // Next frame index
                col++;
                if(col == frameCols) {
                    col = 0;
                    row++;
                }
            }
            
        }
        else {
        // Process frames with custom order
            this.frameCount  = frameOrder.length;
            frames = new short[this.frameCount][frameWidth*frameHeight];
            // Cell 9 maps to column 2, row 1, since 9 % 7 = 2 and 9 / 7 = 1.
            int COLS = 7;
            for(int frameIndex = 0; frameIndex < this.frameCount; frameIndex++) {
                
                this.image = DirectUtils.createImage(this.frameWidth, this.frameHeight, 0);
                graphics = this.image.getGraphics();
                graphics.drawImage(image, -this.frameWidth * (frameOrder[frameIndex]%COLS), -this.frameHeight*(frameOrder[frameIndex]/COLS), Graphics.TOP|Graphics.LEFT);
                dg = DirectUtils.getDirectGraphics(graphics);
                dg.getPixels(frames[frameIndex], 0, this.frameWidth, 0, 0, this.frameWidth, this.frameHeight, DirectGraphics.TYPE_USHORT_4444_ARGB);
            }
        }
        
    }
    
    /*
    ** Get the total frames in the sprite sheet
    */
    public int getFrameCount() { return frameCount; }
    
    
    /*
    ** Get the total number of frames in the animation sequence
    */
    public int getSequenceLength() { return sequence.length(); }
    
    
    /*
    ** Get the width of the frame
    */
    public int getFrameWidth() { return frameWidth; }
    
    
    /*
    ** Get the height of the frame
    */
    public int getFrameHeight() { return frameHeight; }
    
    
    /*
    ** Get the zero-based index of the current frame 
    */
    public int getFrameIndex() { return frameIndex; }
    
    
    /*
    ** Set position of sequence and frame
    */
    public void setPosition(int pos) {
        this.sequencePos = pos;
        // Here frameIndex is set to pos directly, unlike advance, which reads the frame from the
        // sequence character.
        frameIndex = sequencePos;
    }
    
    
    /*
    ** Advance the animation sequence to the next frame, wrapping to the
    ** start of the sequence as needed
    */
    public void advance() {
        sequencePos++;
        if(sequencePos >= getSequenceLength()) {
            sequencePos = 0;
        }
        // Sequence characters are decimal digits, so only frames 0 to 9 can be reached. A
        // non-digit gives -1, and getCurrentFrame would then throw.
        frameIndex = Character.digit(sequence.charAt(sequencePos), 10);
    }
    
    
    /*
    ** Returns 16-bit array for frame in current sequence
    */
    public short[] getCurrentFrame() {
        return frames[frameIndex];
    }
    
    /*
    ** Returns 16-bit array for the given frame. If mask is set, a copy is
    ** returned where every non-zero pixel is 0xFFFF and the rest are 0
    */
    public short[] getFrame(int frame, boolean mask) {
        short[] rgbData;
        
        if(mask == false) {
            // Use frame pixels
            return frames[frame];
        }
        else {
            // Build a mask of the frame pixels
            rgbData = new short[frames[frame].length];
            for(int i = 0; i < frames[frame].length;i++) {
                // Any non-zero pixel becomes opaque white, including one with zero alpha but
                // non-zero colour bits.
                if(frames[frame][i] != 0) {
                    rgbData[i] = (short)0xFFFF;
                } else {
                    rgbData[i] = 0;
                }
            }
            return rgbData;
        }
    }
    
    /*
    ** Draw the specified frame at x,y using the assigned transformation.
    ** If index is -1, the current frame is drawn
    */
    public void drawFrame(Graphics g, int index, int x, int y, int transform) {
    
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        if(index == -1)
            index = frameIndex;
        dg.drawPixels(frames[index], true, 0, frameWidth, x, y, frameWidth, frameHeight, transform, DirectGraphics.TYPE_USHORT_4444_ARGB);
    }
    
}
