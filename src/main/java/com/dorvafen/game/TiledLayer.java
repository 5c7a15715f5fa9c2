/*
 * Holds a grid of tile numbers over a tile-sheet image and draws or queries that grid relative to
 * the layer position kept by Layer. setCell fills the grid, and paint draws each nonzero cell by
 * clipping to the cell and shifting the whole sheet under it. getRetativeMatrix and
 * drawOnRetativeMatrix turn a pixel rectangle into the range of cells it covers.
 * drawOnRetativeMatrix uses that range as a mask so another image is drawn only in uncovered
 * cells, and it records the areas it drew. The drawing methods restore the caller's clip before
 * returning.
 */
package com.dorvafen.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledLayer extends Layer {
	Image m_img;

	int m_cols;

	int m_rows;

	int m_w;

	int m_h;

	int m_tileCount;

	/**
	 * Row-major grid indexed row * m_cols + col. A value of 0 means the cell is empty, and a value
	 * t > 0 means tile t - 1 of the sheet, with tiles counted left to right and then top to
	 * bottom.
	 */
	int[] m_cells;

	public TiledLayer(int cols, int rows, Image img, int tileWidth, int tileHeight)
			throws IllegalArgumentException, NullPointerException {
		if (img == null)
			throw new NullPointerException();
		if (cols < 1 || rows < 1 || img.getWidth() % tileWidth != 0 || img.getHeight() % tileHeight != 0)
			throw new IllegalArgumentException();

		m_img = img;
		m_cols = cols;
		m_rows = rows;
		m_w = tileWidth;
		m_h = tileHeight;
		// Number of tiles in the sheet. For example, a 64x32 sheet with 16x16 tiles gives 4 * 2 =
		// 8, so the valid cell values are 0 to 8.
		m_tileCount = img.getWidth() / tileWidth * (img.getHeight() / tileHeight);
		m_cells = new int[cols * rows];
		setWidth(cols * tileWidth);
		setHeight(rows * tileHeight);
	}

	
	public void paint(Graphics g) {
		
		int x;
		int y;
		int sx;
		int sy;

		
		int clipx = g.getClipX();
		int clipy = g.getClipY();
		int clipwidth = g.getClipWidth();
		int clipheight = g.getClipHeight();

		// Tiles per sheet row, used to split a tile number into its sheet column and sheet row.
		int imageWidth = m_img.getWidth() / m_w;
		int imageHeight = m_img.getHeight() / m_h;

		for (int i = 0; i < m_cells.length; i++) {
			
			if (m_cells[i] > 0) {
				x = getX();
				y = getY();
				int _x = x + (i % m_cols) * m_w;
				int _y = y + (i / m_cols) * m_h;
				// The cell narrows the caller's clip, which is put back below.
				g.clipRect(_x, _y, m_w, m_h);
				// shift the tile sheet so the wanted tile lands in the clipped cell
				sx = _x - ((m_cells[i] - 1) % imageWidth) * m_w;
				// Example: in a sheet 4 tiles wide with 16px tiles, a cell value of 6 is tile 5 at
				// sheet column 1, row 1, so the sheet is drawn at (_x-16, _y-16).
				sy = _y - ((m_cells[i] - 1) / imageWidth) * m_h;
				
				g.drawImage(m_img, sx, sy, 0);
				
				// clipRect only intersects, so the clip must be restored before the next cell or
				// later tiles would be clipped away.
				g.setClip(clipx, clipy, clipwidth, clipheight);
			}
		}
	} 


	
	public void setCell(int col, int row, int tileIndex) throws IndexOutOfBoundsException {
		if (tileIndex < 0 || tileIndex > m_tileCount || col > (m_cols - 1) || row > (m_rows - 1))
			throw new IndexOutOfBoundsException();

		m_cells[row * m_cols + col] = tileIndex;
	} 

	
	// Returns the cells covered by the given rectangle, row by row.
	public int[] getRetativeMatrix(int x, int y, int width, int height) {
		
		
		// Start cell is the offset from the layer origin divided by the tile size.
		int startRow = (y - getY()) / m_h;

		
		int startColume = (x - getX()) / m_w;

		
		
		// Subtracts the whole tiles that lie right of the rectangle, giving an exclusive end.
		// Example: layer at x 0, 10 columns of 16px, x=20, width=30: (160-50)/16=6, so the end is
		// 4 and columns 1 to 3 are covered.
		int endColume = m_cols - (getX() + m_w * m_cols - x - width) / m_w;

		
		
		int endRow = m_rows - (getY() + m_h * m_rows - y - height) / m_h;

		// A rectangle past the right or bottom edge ends at the edge.
		if (endColume > m_cols)
			endColume = m_cols;
		if (endRow > m_rows)
			endRow = m_rows;
		
		int[] matrix = new int[(endColume - startColume) * (endRow - startRow)];

		int hCount = (endColume - startColume);
		for (int i = 0; i < matrix.length; i++) {
			
			// Walks the result row by row with hCount entries per row, then maps each entry back
			// into m_cells.
			int index = (i / hCount + startRow) * m_cols + startColume + (i % hCount);
			matrix[i] = m_cells[index];
		}
		return matrix;
	}

	
	// Draws the image only where it is not hidden by tiles; a tile also hides the cells
	// behind it in the given direction (0 below, 1 above, 2 left, 3 right). The drawn areas are
	// written into drawnRects relative to (x, y). Returns false if no tile covers the rectangle.
	public boolean drawOnRetativeMatrix(Image pic, int x, int y, int width, int height, int direction, int[][] drawnRects, Graphics g,
			int anchorX, int anchorY) {
		
		int startRow = (y - getY()) / m_h;

		
		int startColume = (x - getX()) / m_w;

		
		
		int endColume = m_cols - (getX() + m_w * m_cols - x - width) / m_w;

		
		
		int endRow = m_rows - (getY() + m_h * m_rows - y - height) / m_h;

		
		if (startRow < 0)
			startRow = 0;
		if (startRow > m_rows)
			startRow = m_rows;
		if (startColume < 0)

			startColume = 0;
		if (startColume > m_cols)
			startColume = m_cols;
		if (endRow < 0)
			endRow = 0;
		if (endRow > m_rows)
			endRow = m_rows;
		if (endColume < 0)
			endColume = 0;
		if (endColume > m_cols)
			endColume = m_cols;

		
		int maskCount = (endRow - startRow) * (endColume - startColume);
		int[] m = new int[maskCount];

		int hCount = (endColume - startColume);

		
		// Set when at least one covered cell holds a tile.
		boolean mask = false;
		
		for (int i = 0; i < m.length; i++) {
			
			int index = (i / hCount + startRow) * m_cols + startColume + (i % hCount);
			
			if (index > m_cells.length - 1)
				m[i] = 1;

			m[i] = m_cells[index];
			if (m[i] > 0)
				mask = true;
		}

		
		int clipx = g.getClipX();
		int clipy = g.getClipY();
		int clipwidth = g.getClipWidth();
		int clipheight = g.getClipHeight();

		
		// When no tile covers the rectangle, drawnRects is left unchanged.
		if (mask == false) {
			g.setClip(x, y, width, height);
			g.drawImage(pic, x - anchorX, y - anchorY, 0);
			g.setClip(clipx, clipy, clipwidth, clipheight);
			
			return false;
		}

		
		{
			// Shadow pass: each tile marks the empty cells on the given side of it, in its own
			// column or row, as 1 so that they count as hidden.
			for (int i = 0; i < m.length; i++) {
				if (m[i] > 0) {
					switch (direction) {
					case 0: {
						int left = (i % hCount);
						int top = (i / hCount);
						for (int g1 = 0; g1 < m.length; g1++) {
							if (m[g1] == 0 && (g1 / hCount > top) && (g1 % hCount == left)) {
								
								m[g1] = 1;
							}
						}
						break;
					}
					case 1: {
						int left = (i % hCount);
						int top = (i / hCount);
						for (int g1 = 0; g1 < m.length; g1++) {
							if (m[g1] == 0 && (g1 / hCount < top) && (g1 % hCount == left)) {
								
								m[g1] = 1;
							}
						}
						break;
					}
					case 2: {
						int left = (i % hCount);
						int top = (i / hCount);
						for (int g1 = 0; g1 < m.length; g1++) {
							if (m[g1] == 0 && (g1 / hCount == top) && (g1 % hCount < left)) {
								
								m[g1] = 1;
							}
						}
						break;
					}

					case 3: {
						int left = (i % hCount);
						int top = (i / hCount);
						for (int g1 = 0; g1 < m.length; g1++) {
							if (m[g1] == 0 && (g1 / hCount == top) && (g1 % hCount > left)) {
								
								m[g1] = 1;
							}
						}
						break;
					}

					default:
						break;
					}
				}
			}
		}

		
		{
			short count = 0;

			// The rows of drawnRects are zeroed first, and drawnRects needs one row per uncovered cell.
			for (int i = 0; i < drawnRects.length; i++) {
				drawnRects[i][0] = 0;
				drawnRects[i][1] = 0;
				drawnRects[i][2] = 0;
				drawnRects[i][3] = 0;
			}

			for (int i = 0; i < m.length; i++) {
				
				int index = (i / hCount + startRow) * m_cols + startColume + (i % hCount);
				int _x = (index % m_cols) * m_w + getX();
				int _y = (index / m_cols) * m_h + getY();

				
				// Reset the clip to the rectangle, then narrow it to this cell, so the drawn area
				// is the part of the cell inside the rectangle.
				g.setClip(x, y, width, height);
				g.clipRect(_x, _y, m_w, m_h);
				if (m[i] > 0) {
					continue;
				}
				
					// The whole image is drawn at its anchored position, and the clip limits what
					// shows to this cell's part.
					g.drawImage(pic, x - anchorX, y - anchorY, 0);
					
					// Only drawn cells fill a row, so count ends as the number of uncovered cells.
					drawnRects[count][0] = g.getClipX() - x;
					drawnRects[count][1] = g.getClipY() - y;
					drawnRects[count][2] = g.getClipWidth();
					drawnRects[count][3] = g.getClipHeight();

					count++;
				}
			}
			
		g.setClip(clipx, clipy, clipwidth, clipheight);
		return true;

	}
}
