-- Stands in for the host database: the tables of the built-in segments (entity tables for the
-- entity types id and org), RelLink history, and sample dictionary rows that define one MemAttrRow
-- and one RelAttrBean segment with their tables and history tables, plus one inactive SegHead row.
-- For H2 in Oracle mode; column name = field name.
create table mpi_seghead (segCode varchar(32) primary key, extCode varchar(32), recStat char(1));
create table mpi_segxfld (fldNo integer primary key, segCode varchar(32), fldName varchar(32), recStat char(1));
create table mpi_rellink (relRecno bigint primary key, recStat char(1));
create table mpi_rellink_h (relRecno bigint, recStat char(1), audRecno bigint);
create table mpi_entique_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entique_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entlink_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entlink_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entnote_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entnote_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entoque_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entoque_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entrule_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entrule_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entxeia_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entxeia_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entxtsk_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_entxtsk_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_evtxmsg_id (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_evtxmsg_org (memRecno bigint primary key, entRecno bigint, recStat char(1));
create table mpi_memphone (memRecno bigint primary key, phone varchar(32));
create table mpi_memphone_h (memRecno bigint, phone varchar(32), audRecno bigint);
create table mpi_relnote (relRecno bigint primary key, note varchar(64));
create table mpi_relnote_h (relRecno bigint, note varchar(64), audRecno bigint);
insert into mpi_seghead (segCode, extCode, recStat) values ('MemPhone', 'MemAttrRow', 'A');
insert into mpi_seghead (segCode, extCode, recStat) values ('RelNote', 'RelAttrBean', 'A');
insert into mpi_seghead (segCode, extCode, recStat) values ('MemOld', 'MemAttrRow', 'I');
insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (2, 'MemPhone', 'phone', 'A');
insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (1, 'MemPhone', 'memRecno', 'A');
insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (3, 'RelNote', 'relRecno', 'A');
insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (4, 'RelNote', 'note', 'A');
insert into mpi_segxfld (fldNo, segCode, fldName, recStat) values (5, 'MemOld', 'memRecno', 'A');
