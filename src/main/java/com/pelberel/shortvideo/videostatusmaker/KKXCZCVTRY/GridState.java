package com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Paint and grid are static, so every user shares one instance.
 */
public class GridState {

    /**
     * cellSize is the size of every cell.
     * It can be changed to make the block smaller or larger.
     */
    public static float cellSize = 22.0F; // default size is 22

    static final Paint paint;
    static {
        // creating a paint object to paint cells
        paint = new Paint();
    }
    /**
     * Starts at 20×20. resetGrid resizes it to the truncated cellSize, so 22.0 becomes 22×22.
     */
    static int[][] grid = new int[20][20];

    static {

        // setting paint color and anti alias for painting cells
        new Random();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Resets the entire grid to 0
     */
    public static void resetGrid() {
        // updating grid size and resetting every cell to 0

        grid = new int[(int) cellSize][(int) cellSize];
        // A new int array is already all zeros; this loop only restates that.
        for (int i = 0; i < grid.length; i++)
            for (int j = 0; j < grid[i].length; j++)
                grid[i][j] = 0;
    }
}
