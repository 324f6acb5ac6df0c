package com.support.grid;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int childGridNumber = 0x7f0401fa;

    public static int childHeight = 0x7f0401fb;

    public static int childMinHeight = 0x7f0401fc;

    public static int childMinWidth = 0x7f0401fd;

    public static int childWidth = 0x7f040200;

    public static int couiHorizontalGap = 0x7f040382;

    public static int couiListGridNumber = 0x7f0403a6;

    public static int couiRecyclerGridNumber = 0x7f0403e1;

    public static int couiVerticalGap = 0x7f0404aa;

    public static int gridMarginType = 0x7f0405f8;

    public static int gridNumber = 0x7f0405f9;

    public static int isParentChildHierarchy = 0x7f04067e;

    public static int layout_gridNumber = 0x7f04070f;

    public static int layout_percentMode = 0x7f040721;

    public static int maxHorizontalGap = 0x7f0407a3;

    public static int minHorizontalGap = 0x7f0407bc;

    public static int paddingSize = 0x7f040ae0;

    public static int paddingType = 0x7f040ae4;

    public static int percentIndentEnabled = 0x7f040af4;

    public static int percentMode = 0x7f040af5;

    public static int specificType = 0x7f040c7d;

    public static int underParent = 0x7f040e10;
  }

  public static final class dimen {
    private dimen() {}

    public static int coui_fragment_gap_width = 0x7f07040f;

    public static int coui_main_fragment_max_width = 0x7f0704cf;

    public static int coui_main_fragment_min_width = 0x7f0704d0;

    public static int grid_guide_column_card_margin_end = 0x7f070d9c;

    public static int grid_guide_column_card_margin_start = 0x7f070d9d;

    public static int grid_guide_column_default_margin_end = 0x7f070d9e;

    public static int grid_guide_column_default_margin_start = 0x7f070d9f;

    public static int grid_guide_column_gap = 0x7f070da0;
  }

  public static final class id {
    private id() {}

    public static int cardListType = 0x7f0b01e5;

    public static int defaultType = 0x7f0b0399;

    public static int grid = 0x7f0b0573;

    public static int large = 0x7f0b072f;

    public static int listType = 0x7f0b0762;

    public static int paddingMode = 0x7f0b096c;

    public static int reMeasureMode = 0x7f0b0b5f;

    public static int small = 0x7f0b0d50;

    public static int specificGapMode = 0x7f0b0d70;

    public static int specificSizeMode = 0x7f0b0d71;
  }

  public static final class integer {
    private integer() {}

    public static int grid_guide_column_bottom_sheet_dialog = 0x7f0c0036;

    public static int grid_guide_column_preference = 0x7f0c0037;

    public static int grid_percent_card_list_flag = 0x7f0c003a;

    public static int grid_percent_list_flag = 0x7f0c003b;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] COUIGridLayout = {
      0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f040200, 0x7f040382, 
      0x7f0404aa, 0x7f0405f8, 0x7f0407a3, 0x7f0407bc, 0x7f040c7d
    };

    public static int COUIGridLayout_childGridNumber = 0;

    public static int COUIGridLayout_childHeight = 1;

    public static int COUIGridLayout_childMinHeight = 2;

    public static int COUIGridLayout_childMinWidth = 3;

    public static int COUIGridLayout_childWidth = 4;

    public static int COUIGridLayout_couiHorizontalGap = 5;

    public static int COUIGridLayout_couiVerticalGap = 6;

    public static int COUIGridLayout_gridMarginType = 7;

    public static int COUIGridLayout_maxHorizontalGap = 8;

    public static int COUIGridLayout_minHorizontalGap = 9;

    public static int COUIGridLayout_specificType = 10;

    public static int[] COUIGridRecyclerView = {
      0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f040200, 0x7f040382, 
      0x7f0404aa, 0x7f0405f8, 0x7f0407a3, 0x7f0407bc, 0x7f040c7d
    };

    public static int COUIGridRecyclerView_childGridNumber = 0;

    public static int COUIGridRecyclerView_childHeight = 1;

    public static int COUIGridRecyclerView_childMinHeight = 2;

    public static int COUIGridRecyclerView_childMinWidth = 3;

    public static int COUIGridRecyclerView_childWidth = 4;

    public static int COUIGridRecyclerView_couiHorizontalGap = 5;

    public static int COUIGridRecyclerView_couiVerticalGap = 6;

    public static int COUIGridRecyclerView_gridMarginType = 7;

    public static int COUIGridRecyclerView_maxHorizontalGap = 8;

    public static int COUIGridRecyclerView_minHorizontalGap = 9;

    public static int COUIGridRecyclerView_specificType = 10;

    public static int[] COUIPercentWidthConstraintLayout = {
      0x7f0405f9, 0x7f04067e, 0x7f040ae0, 0x7f040ae4, 0x7f040af4, 0x7f040af5
    };

    public static int COUIPercentWidthConstraintLayout_gridNumber = 0;

    public static int COUIPercentWidthConstraintLayout_isParentChildHierarchy = 1;

    public static int COUIPercentWidthConstraintLayout_paddingSize = 2;

    public static int COUIPercentWidthConstraintLayout_paddingType = 3;

    public static int COUIPercentWidthConstraintLayout_percentIndentEnabled = 4;

    public static int COUIPercentWidthConstraintLayout_percentMode = 5;

    public static int[] COUIPercentWidthConstraintLayout_Layout = {
      0x7f04070f, 0x7f040721
    };

    public static int COUIPercentWidthConstraintLayout_Layout_layout_gridNumber = 0;

    public static int COUIPercentWidthConstraintLayout_Layout_layout_percentMode = 1;

    public static int[] COUIPercentWidthFrameLayout = {
      0x7f0405f9, 0x7f04067e, 0x7f040ae0, 0x7f040ae4, 0x7f040af4, 0x7f040af5
    };

    public static int COUIPercentWidthFrameLayout_gridNumber = 0;

    public static int COUIPercentWidthFrameLayout_isParentChildHierarchy = 1;

    public static int COUIPercentWidthFrameLayout_paddingSize = 2;

    public static int COUIPercentWidthFrameLayout_paddingType = 3;

    public static int COUIPercentWidthFrameLayout_percentIndentEnabled = 4;

    public static int COUIPercentWidthFrameLayout_percentMode = 5;

    public static int[] COUIPercentWidthFrameLayout_Layout = {
      0x7f04070f, 0x7f040721
    };

    public static int COUIPercentWidthFrameLayout_Layout_layout_gridNumber = 0;

    public static int COUIPercentWidthFrameLayout_Layout_layout_percentMode = 1;

    public static int[] COUIPercentWidthLinearLayout = {
      0x7f0405f9, 0x7f04067e, 0x7f040ae0, 0x7f040ae4, 0x7f040af4, 0x7f040af5
    };

    public static int COUIPercentWidthLinearLayout_gridNumber = 0;

    public static int COUIPercentWidthLinearLayout_isParentChildHierarchy = 1;

    public static int COUIPercentWidthLinearLayout_paddingSize = 2;

    public static int COUIPercentWidthLinearLayout_paddingType = 3;

    public static int COUIPercentWidthLinearLayout_percentIndentEnabled = 4;

    public static int COUIPercentWidthLinearLayout_percentMode = 5;

    public static int[] COUIPercentWidthLinearLayout_Layout = {
      0x7f04070f, 0x7f040721
    };

    public static int COUIPercentWidthLinearLayout_Layout_layout_gridNumber = 0;

    public static int COUIPercentWidthLinearLayout_Layout_layout_percentMode = 1;

    public static int[] COUIPercentWidthListView = {
      0x7f0403a6, 0x7f04067e, 0x7f040ae0, 0x7f040ae4, 0x7f040af4, 0x7f040af5
    };

    public static int COUIPercentWidthListView_couiListGridNumber = 0;

    public static int COUIPercentWidthListView_isParentChildHierarchy = 1;

    public static int COUIPercentWidthListView_paddingSize = 2;

    public static int COUIPercentWidthListView_paddingType = 3;

    public static int COUIPercentWidthListView_percentIndentEnabled = 4;

    public static int COUIPercentWidthListView_percentMode = 5;

    public static int[] COUIPercentWidthRecyclerView = {
      0x7f0403e1, 0x7f04067e, 0x7f040ae0, 0x7f040ae4
    };

    public static int COUIPercentWidthRecyclerView_couiRecyclerGridNumber = 0;

    public static int COUIPercentWidthRecyclerView_isParentChildHierarchy = 1;

    public static int COUIPercentWidthRecyclerView_paddingSize = 2;

    public static int COUIPercentWidthRecyclerView_paddingType = 3;

    public static int[] COUIPercentWidthRelativeLayout = {
      0x7f0405f9, 0x7f04067e, 0x7f040ae0, 0x7f040ae4, 0x7f040af4, 0x7f040af5
    };

    public static int COUIPercentWidthRelativeLayout_gridNumber = 0;

    public static int COUIPercentWidthRelativeLayout_isParentChildHierarchy = 1;

    public static int COUIPercentWidthRelativeLayout_paddingSize = 2;

    public static int COUIPercentWidthRelativeLayout_paddingType = 3;

    public static int COUIPercentWidthRelativeLayout_percentIndentEnabled = 4;

    public static int COUIPercentWidthRelativeLayout_percentMode = 5;

    public static int[] COUIPercentWidthRelativeLayout_Layout = {
      0x7f04070f, 0x7f040721
    };

    public static int COUIPercentWidthRelativeLayout_Layout_layout_gridNumber = 0;

    public static int COUIPercentWidthRelativeLayout_Layout_layout_percentMode = 1;
  }
}
